/*
 * Passes the update plugin's calls to UpdateManager. At start it sets up Play's update manager and
 * fetches the server's answer, and the getters read the stored data. onActivityResult takes the
 * result of the update flow opened with request code 9008.
 */
package com.jalnoren.plugin.googleupdate

import android.app.Activity
import android.content.Intent
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.googleupdate.analytics.UpdateManager
import com.jalnoren.plugin.googleupdate.analytics.UpgradeReporter
import com.jalnoren.plugins.interfaces.IJalnorenUpdate

/**
 * The app update plugin ("JalnorenUpdate"): the server's force-update answer and Play's
 * in-app update flow, whose result comes back with request code 9008.
 */
class PluginJalnorenUpdate : BasePlugin(), IJalnorenUpdate {

    override fun onCreate() {
        UpdateManager.initAppUpdateManager()
        UpdateManager.refreshUpdateInfo()
    }

    /**
     * False until the server's answer has been stored.
     */
    override fun isUpdate() = UpdateManager.updateData?.isUpdate ?: false

    override fun isForceUpdate() = UpdateManager.updateData?.isForce ?: false

    override fun getUpdateDownloadStatus() = UpdateManager.installStatus

    override fun handleAppUpdate() = UpdateManager.startUpdate()

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of any other request are not handled here.
        if (requestCode != 9008) {
            return
        }
        // The result code is stored before the report is made and before the two update checks
        // run.
        UpdateManager.pendingResult = resultCode
        UpgradeReporter.INSTANCE.reportUpgradeFlowResult()
        UpdateManager.checkFlexibleUpdate()
        UpdateManager.checkImmediateUpdate()
    }
}
