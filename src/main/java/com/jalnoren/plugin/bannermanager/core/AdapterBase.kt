/*
 * Base class for a platform adapter. loadBanner stores the callback, swaps in a debug ad unit id
 * if one is set, then calls the subclass's startRequest. A non-null getBannerView is what the
 * manager reads as "loaded".
 */
package com.jalnoren.plugin.bannermanager.core

import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.plugin.bannermanager.listener.BannerCallback

/**
 * 广告平台适配器基类
 */
abstract class AdapterBase(val proxy: AdProxy) {

    protected abstract fun startRequest()

    /**
     * debug模式下替换使用的广告位id，为空时不替换
     */
    protected open fun getDebugAdUnitId(): String {
        return ""
    }

    protected var listener: BannerCallback? = null

    fun loadBanner(listener: BannerCallback) {
        this.listener = listener
        if (App.get().debug) {
            val debugAdUnitId = getDebugAdUnitId()
            if (!TextUtils.isEmpty(debugAdUnitId)) {
                // Overwrites the id on the shared config item, so the proxy and any later reader
                // see the debug id too.
                proxy.adConfigItem.adUnitId = debugAdUnitId
            }
        }
        startRequest()
    }

    /**
     * loadBanner之后在主线程中调用
     */
    abstract fun onLoadStarted()
    abstract fun getBannerView(): BannerView?
    abstract fun release()
}
