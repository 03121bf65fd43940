package com.jalnoren.plugin.debugsystem

import android.content.Intent
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.debug.CommandPage
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity
import com.jalnoren.plugins.interfaces.IDebugSystem

/** The debug console plugin: pages the plugins add, and the console while the debug config is open. */
class PluginDebugSystem : BasePlugin(), IDebugSystem {
    override fun addCommandPage(page: CommandPage) = CommandManager.getInstance().addCommandPage(page)

    override fun showConsole() {
        if (App.getDebugConfig().isOpenDebug) {
            App.get().startActivity(Intent(App.get(), ConsoleActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
