/*
 * Both lookups pass the name unchanged to the PluginManager singleton's getPlugin and return what
 * it finds.
 */
package com.jalnoren.utils

import com.jalnoren.base.BasePlugin
import com.jalnoren.managers.PluginManager

/**
 * Plugin lookup by registry name.
 */
object PluginUtil {
    fun getPlugin(name: String?): BasePlugin? = PluginManager.get().getPlugin(name)

    fun getPluginWithoutCheck(name: String?): BasePlugin? = PluginManager.get().getPlugin(name)
}
