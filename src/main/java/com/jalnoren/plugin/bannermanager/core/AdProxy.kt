/*
 * Decides whether one ad platform can be used. isAvailable first checks that every SDK class named
 * by the subclass can be found, then that the subclass accepts its config, and it logs which check
 * failed.
 */
package com.jalnoren.plugin.bannermanager.core

import com.jalnoren.app.App
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.utils.LogUtil

/**
 * 广告平台代理，校验广告sdk是否存在及广告参数是否正确
 */
abstract class AdProxy(val tag: String,val adConfigItem: AdConfigItemBean) {

    val isAvailable: Boolean
        get() = if (!isSdkAvailable) {
            LogUtil.baAdLog("PluginBannerManager $tag:广告sdk不存在")
            false
        } else if (!isConfigValid) {
            LogUtil.baAdLog("PluginBannerManager $tag:广告参数不正确")
            false
        } else {
            true
        }

    protected abstract val isConfigValid: Boolean

    private val isSdkAvailable: Boolean
        get() {
            try {
                for (className in sdkClassNames) {
                    // With initialize set to false, forName only looks the class up and runs no
                    // static initialisers. The first name that is not found throws, and the whole
                    // check returns false.
                    Class.forName(className,false,App.get().classLoader)
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }

    protected abstract val sdkClassNames: Array<String>

    /** The names the retry banner reads the config and tag under. */
    val config: AdConfigItemBean get() = adConfigItem
    val placementId: String get() = tag




}
