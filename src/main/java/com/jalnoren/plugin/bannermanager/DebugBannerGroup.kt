/*
 * Adds a "Banner" group to the debug console with one entry. It lists each BannerManager adapter
 * in turn as its tag, its unit id, and whether it currently holds a banner view.
 */
package com.jalnoren.plugin.bannermanager

import com.jalnoren.debug.CommandGroup
import com.jalnoren.debug.command.PairCommand
import com.jalnoren.plugin.bannermanager.manager.BannerManager

/**
 * Debug page group: the banner adapters in config order, each with its unit id and load state.
 */
class DebugBannerGroup : CommandGroup() {
    override fun initData() {
        title = "Banner"
        addCommand(PairCommand("广告位") {
            BannerManager.adapters.joinToString("\n") {
                "${it.proxy.tag} ${it.proxy.adConfigItem.adUnitId}: " + if (it.getBannerView() != null) "已加载" else "未加载"
            }
        })
    }
}
