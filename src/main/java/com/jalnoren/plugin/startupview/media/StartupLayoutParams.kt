/*
 * Builds LinearLayout parameters that make the video view match its parent's width and height;
 * they are meant for a view placed inside a LinearLayout.
 */
package com.jalnoren.plugin.startupview.media

import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * The video view fills its LinearLayout container.
 */
object StartupLayoutParams {
    fun createLayoutParams(): ViewGroup.LayoutParams =
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
