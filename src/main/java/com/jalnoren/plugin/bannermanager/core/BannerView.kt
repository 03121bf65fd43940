/*
 * Common banner contract; only getAdView must be implemented, and the lifecycle methods default to
 * no-ops.
 */
package com.jalnoren.plugin.bannermanager.core

import android.view.View

/**
 * Banner广告视图接口
 */
interface BannerView {

    fun getAdView(): View?
    fun onDestroy() {}
    fun onPause() {}
    fun onResume() {}

}
