/*
 * Serves as the banner plugin's entry point. onCreate adds a debug command page, but only when the
 * debug config is open. initAd passes the ad config list to BannerManager. Banner views come
 * either from BannerManager or, for one config item, directly as a BannerView.
 */
package com.jalnoren.plugin.bannermanager

import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.debug.CommandGroup
import com.jalnoren.debug.CommandPage
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.plugin.bannermanager.manager.BannerManager
import com.jalnoren.plugin.bannermanager.retry.BannerView
import com.jalnoren.plugins.interfaces.IBannerManager
import com.jalnoren.plugins.pao.DebugSystemPao

/**
 * Banner 插件管理类
 *
 */
class PluginBannerManager : BasePlugin(), IBannerManager {
    companion object {
        const val TAG = "PluginBannerManager"
    }

    private fun registerDebugPage() {
        val config = App.getDebugConfig()
        // Returns before building anything, so outside debug mode no "Banner管理" page is ever
        // added.
        if (!config.isOpenDebug()) return

        val commandPage = CommandPage.Builder("Banner管理")
            .addCommandGroup(createDebugGroup())
            .build()
        DebugSystemPao.addCommandPage(commandPage)
    }

    private fun createDebugGroup(): CommandGroup {
        return DebugBannerGroup()
    }

    override fun createBannerView(): View? {
        return BannerManager.createBannerView()
    }

    override fun createBannerView(adItemBean: AdConfigItemBean, iBannerCallback: IBannerCallback): View? {
        var view: View? = null
        // Only bannerType 1 builds a BannerView. Any other value returns null, so callers must
        // handle a missing view.
        if (adItemBean.bannerType == 1) {
            view = BannerView(App.get(), adItemBean, iBannerCallback)
        }
        return view
    }

    override fun onCreate() {
        super.onCreate()
        registerDebugPage()
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        BannerManager.loadAdConfigs(adConfigItemList)
    }
}
