/*
 * Plugin entry point of the debug console. Each CommandPage another plugin passes in is handed to
 * the shared CommandManager, where the console's page tabs read it.
 */
package com.jalnoren.plugin.debugsystem

import com.jalnoren.base.BasePlugin
import com.jalnoren.debug.CommandPage
import com.jalnoren.plugin.debugsystem.manage.CommandManager
import com.jalnoren.plugins.interfaces.IDebugSystem

/** The debug console plugin: the command pages the plugins add. */
class PluginDebugSystem : BasePlugin(), IDebugSystem {
    override fun addCommandPage(page: CommandPage) = CommandManager.getInstance().addCommandPage(page)
}
