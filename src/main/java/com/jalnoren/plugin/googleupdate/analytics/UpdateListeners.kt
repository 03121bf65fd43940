/*
 * Three Play update listeners, each kept as a single shared instance. UpdateInfoListener stores
 * the latest AppUpdateInfo in UpdateManager, FlexibleUpdateListener installs a flexible update
 * once it has downloaded, and ForceUpdateListener reopens an immediate update that was left
 * running. Each only reads the info it is given and calls UpdateManager's appUpdateManager.
 */
package com.jalnoren.plugin.googleupdate.analytics

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.jalnoren.app.App

/**
 * Keeps Play's update info for startUpdate.
 */
class UpdateInfoListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        UpdateManager.appUpdateInfo = info
    }

    companion object {
        val instance = UpdateInfoListener()
    }
}

/**
 * Installs a flexible update once it has downloaded.
 */
class FlexibleUpdateListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Any other status, such as one still downloading, is ignored.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            UpdateManager.appUpdateManager.completeUpdate()
        }
    }

    companion object {
        val instance = FlexibleUpdateListener()
    }
}

/**
 * Resumes a forced update the user left before it finished.
 */
class ForceUpdateListener : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            // Uses request code 9008 so that the result reaches
            // PluginJalnorenUpdate.onActivityResult. The flow is started from the main activity.
            UpdateManager.appUpdateManager.startUpdateFlowForResult(
                info, AppUpdateType.IMMEDIATE, App.get().mainActivity, 9008
            )
        }
    }

    companion object {
        val instance = ForceUpdateListener()
    }
}
