/*
 * Shows the start-up splash through an OpenScreenPresenter and keeps it in step with the main
 * activity's lifecycle. onCreate registers the plugin for activity callbacks. showStartupView
 * creates the presenter, the main activity's resume and pause are forwarded to it, and
 * removeStartupView tears it down and drops it. A parent check that ends with RESULT_FIRST_USER
 * under 8101 lets StartupAd carry on.
 */
package com.jalnoren.plugin.startupview

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.startupview.ad.OpenScreenPresenter
import com.jalnoren.plugin.startupview.ad.StartupAd
import com.jalnoren.plugins.interfaces.IStartupView

/**
 * The start-up view plugin ("StartupView"): the splash on the main activity, paused and resumed
 * with it, removed when the game starts; a right parent-verify answer (8101) carries its ad on.
 */
class PluginStartupView : BasePlugin(), IStartupView, Application.ActivityLifecycleCallbacks {
    /**
     * Null before the first show and after removal; while it is null, lifecycle forwarding and
     * removal do nothing.
     */
    private var presenter: OpenScreenPresenter? = null

    override fun onCreate() {
        App.get().registerActivityLifecycleCallbacks(this)
    }

    /** No nine-logo view is held, so the splash starts the game itself. */
    override fun isShowNineLogoView() = false

    override fun showStartupView() {
        // A second call replaces the held presenter, so removal and lifecycle forwarding reach
        // only the newest one.
        presenter = OpenScreenPresenter().also { it.show() }
    }

    override fun removeStartupView() {
        presenter?.removeOpenScreen()
        presenter = null
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_FIRST_USER is 1, the right answer; a 0 result or any other request code is
        // ignored.
        if (requestCode == 8101 && resultCode == Activity.RESULT_FIRST_USER) StartupAd.onParentVerifySuccess()
    }

    override fun onActivityResumed(activity: Activity) {
        // Compared by identity, so an activity opened over the main one, such as the verify
        // screen, does not resume the splash; opening it pauses the main activity and, with it,
        // the presenter.
        if (activity === App.get().mainActivity) presenter?.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === App.get().mainActivity) presenter?.onPause()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
