/*
 * Drives Google Play in-app updates. initAppUpdateManager creates the AppUpdateManager, attaches
 * UpdateInfoListener and registers InstallStateListener; requestUpdateInfo asks the server for
 * force-update data through UpdateCheckCallback. startUpdate reads the shared updateData and
 * appUpdateInfo and chooses an IMMEDIATE flow when the server forces one, or otherwise a FLEXIBLE
 * flow at most once per day. checkFlexibleUpdate and checkImmediateUpdate act only on the type
 * startUpdate chose. initAppUpdateManager must run first because appUpdateManager is lateinit, and
 * it is skipped when offline.
 */
package com.jalnoren.plugin.googleupdate.analytics

import com.jalnoren.app.App
import com.jalnoren.plugin.googleupdate.api.ApiServiceHolder
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.UrlUtil
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType

object UpdateManager {

    /**
     * Marks that no update flow was chosen.
     */
    private const val NONE = -1

    private const val UPDATE_SHOW_TIME_KEY = "plugin_google_update_show_time"

    var updateData: UpdateDataBean? = null
    var appUpdateInfo: AppUpdateInfo? = null
    /**
     * The last install status reported; InstallStateListener reports only changes from this value.
     */
    var installStatus = 0

    var pendingResult = 0
    var updateType = NONE

    /**
     * Reading this before initAppUpdateManager has set it, including when that method returned
     * early offline, throws UninitializedPropertyAccessException.
     */
    lateinit var appUpdateManager: AppUpdateManager

    private lateinit var installStateListener: InstallStateUpdatedListener

    /**
     * 当前时间对应的天数
     */
    private fun getEpochDay(): Long {
        // Integer division gives whole days since the epoch, so the day changes at UTC midnight;
        // for example, 86_400_000 ms gives 1.
        return System.currentTimeMillis() / 1000 / 60 / 60 / 24
    }

    private fun requestUpdateInfo() {
        if (!NetUtil.isNetActive()) {
            return
        }
        val url = StringBuilder(UrlUtil.getURL4JalnorenManager())
            .append("api.php/v4/get_force_update").toString()
        // If apiService is null, call is null and no request is sent.
        val call = ApiServiceHolder.INSTANCE.apiService?.checkForceUpdate(
            url,
            "3",
            App.get().packageName,
            App.get().versionCode.toString(),
            App.get().channel
        )
        call?.enqueue(UpdateCheckCallback())
    }

    /**
     * 当前是否应该显示弹窗
     */
    private fun shouldShowToday(): Boolean {
        val lastShowDay = SpUtil.getLong(UPDATE_SHOW_TIME_KEY, 0)
        // The default 0 makes the first check true; a saved 19500 on day 19500 gives false.
        return getEpochDay() != lastShowDay
    }

    /**
     * 已经显示弹窗后，存储显示时间
     */
    private fun saveShowTime() {
        SpUtil.putLong(UPDATE_SHOW_TIME_KEY, getEpochDay())
    }

    /**
     * 刷新更新信息
     */
    fun refreshUpdateInfo() {
        requestUpdateInfo()
    }

    /**
     * 根据更新类型启动更新流程
     */
    fun startUpdate() {
        // Only appUpdateInfo is required; a null updateData just means the update is not forced.
        if (appUpdateInfo == null) {
            LogUtil.i(
                "PluginGoogleUpdate",
                "data is empty" + (updateData == null) + " " + (appUpdateInfo == null)
            )
            return
        }
        var isForceUpdate = false
        // Forcing needs both isUpdate and isForce.
        if (updateData != null && updateData!!.isUpdate && updateData!!.isForce) {
            isForceUpdate = true
        }
        when {
            // The forced IMMEDIATE branch is tested first and ignores the daily limit. The day is
            // saved only when FLEXIBLE is chosen, so a forced update does not use up that day's
            // flexible prompt.
            isForceUpdate && appUpdateInfo!!.isUpdateTypeAllowed(
                AppUpdateType.IMMEDIATE
            ) -> {
                updateType = AppUpdateType.IMMEDIATE
            }
            shouldShowToday() && appUpdateInfo!!.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                updateType = AppUpdateType.FLEXIBLE
                saveShowTime()
            }
            else -> {
                updateType = NONE
            }
        }
        LogUtil.i("PluginGoogleUpdate", "current update type is $updateType")
        if (updateType != NONE) {
            UpgradeReporter.INSTANCE.reportUpgradeFlowStart()
            // Starts the chosen flow on the main activity with request code 9008.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo!!,
                updateType,
                App.get().mainActivity,
                9008
            )
        }
    }

    /**
     * 检查灵活更新
     */
    fun checkFlexibleUpdate() {
        // The listener is attached only when startUpdate chose FLEXIBLE.
        if (updateType != AppUpdateType.FLEXIBLE) {
            return
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener(FlexibleUpdateListener.instance)
    }

    /**
     * 检查立即更新
     */
    fun checkImmediateUpdate() {
        if (updateType != AppUpdateType.IMMEDIATE) {
            return
        }
        appUpdateManager.appUpdateInfo.addOnSuccessListener(ForceUpdateListener.instance)
    }

    /**
     * 初始化
     */
    fun initAppUpdateManager() {
        // When offline it returns before appUpdateManager is assigned, which leaves the lateinit
        // property unset.
        if (!NetUtil.isNetActive()) {
            return
        }
        appUpdateManager = AppUpdateManagerFactory.create(App.get())
        appUpdateManager.appUpdateInfo.addOnSuccessListener(UpdateInfoListener.instance)
        installStateListener = InstallStateListener
        appUpdateManager.registerListener(installStateListener)
    }

    object InstallStateListener : InstallStateUpdatedListener {

        override fun onStateUpdate(state: InstallState) {
            // Repeated statuses are ignored, so two identical callbacks in a row produce one
            // report.
            if (installStatus == state.installStatus()) {
                return
            }
            installStatus = state.installStatus()
            UpgradeReporter.INSTANCE.reportUpgradeResult(installStatus)
        }
    }
}
