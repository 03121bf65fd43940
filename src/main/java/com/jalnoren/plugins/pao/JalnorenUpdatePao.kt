/*
 * Forwards update queries to the plugin registered as "JalnorenUpdate". Without it there is no
 * update and no forced update, the download status is 0, and handleAppUpdate does nothing.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/**
 * Facade of the app update plugin; no update while it is absent.
 */
object JalnorenUpdatePao {
    private fun plugin() = BasePao.getPlugin("JalnorenUpdate") as? IJalnorenUpdate

    fun isUpdate(): Boolean = plugin()?.isUpdate() ?: false

    fun isForceUpdate(): Boolean = plugin()?.isForceUpdate() ?: false

    fun getUpdateDownloadStatus(): Int = plugin()?.getUpdateDownloadStatus() ?: 0

    fun handleAppUpdate() {
        plugin()?.handleAppUpdate()
    }
}
