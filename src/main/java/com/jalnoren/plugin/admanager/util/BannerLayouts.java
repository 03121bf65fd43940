/*
 * Turns an int banner position code into FrameLayout.LayoutParams: wrap-content size with a
 * gravity for the eight edge and corner codes, and parent width for the full-width code.
 * BannerHelper.resolvePosition produces codes from this set. The fields are public static but not
 * final, so each comparison uses whatever value the field holds at call time.
 */
package com.jalnoren.plugin.admanager.util;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Banner 布局参数管理
 * 为不同位置创建对应的布局参数
 */
public class BannerLayouts {

    /**
     * The codes run from 1 to 11. Codes 9 and 10 have no branch in createLayoutParams, so they
     * yield null.
     */
    public static int positionTopLeft = 1;
    public static int positionTopCenter = 2;
    public static int positionTopRight = 3;
    public static int positionBottomLeft = 4;
    public static int positionBottomCenter = 5;
    public static int positionBottomRight = 6;
    public static int positionLeftCenter = 7;
    public static int positionRightCenter = 8;
    public static int positionReserved9 = 9;
    public static int positionReserved10 = 10;
    public static int positionFullWidth = 11;

    /**
     * 根据位置创建布局参数
     *
     * @param position 广告位置
     * @return 布局参数，如果位置无效则返回 null
     */
    public static FrameLayout.LayoutParams createLayoutParams(Integer position) {
        // position is an Integer that is unboxed for each == comparison, so passing null throws
        // NullPointerException.
        FrameLayout.LayoutParams layoutParams;

        if (position == positionTopLeft) {
            // Both dimensions wrap content, so the ad view keeps its own size and the gravity only
            // places it inside the FrameLayout.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (position == positionTopCenter) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (position == positionTopRight) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (position == positionBottomLeft) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (position == positionBottomCenter) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position == positionBottomRight) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else if (position == positionLeftCenter) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Vertical centering plus left alignment places the banner halfway down the left edge.
            // The right-center case below mirrors this.
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if (position == positionRightCenter) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if (position == positionFullWidth) {
            // No gravity is set here, so the view fills the parent's width and FrameLayout's
            // default placement applies vertically.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // This covers 9, 10 and any other value, so callers must handle a null result.
            layoutParams = null;
        }
        return layoutParams;
    }

}
