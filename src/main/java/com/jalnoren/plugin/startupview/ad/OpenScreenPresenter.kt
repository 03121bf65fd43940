/*
 * Shows a splash view over the main activity's window and relays the events of a third-party
 * open-screen ad to analytics and to the game. show() picks a video or an image splash from the
 * loaded ad data, adds it to the decor view and starts it. The lifecycle methods forward to that
 * view, and removeOpenScreen() stops it and detaches it. Click and dismiss callbacks both lead to
 * notifyDismissed, which calls callGameStart at most once. The two flags make dismissal and error
 * reporting one-shot, and an error before dismissal refreshes the image splash as a fallback.
 */
package com.jalnoren.plugin.startupview.ad

import android.view.ViewGroup
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.startupview.widget.BaseStartupView
import com.jalnoren.plugin.startupview.widget.StartupImageView
import com.jalnoren.plugin.startupview.widget.StartupVideoView
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil

/**
 * Describe：开屏广告显示等回调
 */
class OpenScreenPresenter : IShowOpenScreenCallback {

    private val tag = "PluginStartupView"

    /**
     * Set only inside show()'s posted task, so lifecycle calls made before that task runs do
     * nothing.
     */
    private var startupView: BaseStartupView? = null

    /**
     * 是否显示、关闭过
     */
    private var dismissed = false
    /**
     * 是否反馈过错误了
     */
    private var errorReported = false

    /**
     * 展示开屏广告
     */
    fun show() {
        UIUtil.postTaskSafely {
            StartupAd.instance.loadAdData()
            val adType = StartupAd.instance.adMedia?.getAdType()
            // Video is chosen only when the type counts as an ad, the material is VIDEO and the
            // screen isn't vertical; for example, VIDEO material on a vertical screen still gets
            // the image view.
            val isVideo = if (BusinessAdUtil.isAd(adType)) {
                val type = StartupAd.instance.material?.getADMaterialType()
                type == ADMaterialType.VIDEO && !App.get().isScreenVertical
            } else {
                false
            }
            startupView = if (isVideo) {
                StartupVideoView(App.get())
            } else {
                StartupImageView(App.get())
                    .apply {
                        // Only the image view can hand over to a third-party ad, with this
                        // presenter as its callback, so those ad events come back here. After an
                        // error the refreshed splash has no other ad: it hands over to the game.
                        this.showThirdPartAdAction = {
                            if (errorReported) notifyDismissed(null) else AdManagerPao.showOpenScreen(it, this@OpenScreenPresenter)
                        }
                    }
            }
            // Without the main activity's window there is nowhere to attach the splash, so the app
            // exits instead.
            if (App.get() != null && App.get()
                            .mainActivity != null && App.get()
                            .mainActivity.getWindow() != null
            ) {
                // Added as a child of the top-level decor view, so the splash is drawn over the
                // activity's content.
                val decorView = App.get().mainActivity.getWindow().getDecorView() as ViewGroup
                decorView.addView(startupView)
            } else {
                App.get().exit()
            }
            startupView?.onStart()
        }
    }

    /**
     * 调用各个开屏广告的 onResume
     */
    fun onResume() {
        startupView?.onResume()
    }

    /**
     * 调用各个开屏广告的 onPause
     */
    fun onPause() {
        startupView?.onPause()
    }

    /**
     * 调用各个开屏广告的 onStop
     */
    fun onStop() {
        startupView?.onStop()
    }

    /**
     * 点击开屏广告
     */
    override fun onClick(name: String?) {
        LogUtil.ad("openScreen onClick:$name", 2)
        UmengAnalytics.get().sendEvent("bf7f6864520a4e2aa3fd375f219de6d4", name)
        AiolosAnalytics.get().recordEvent("bf7f6864520a4e2aa3fd375f219de6d4", name)
        // A click ends the splash the same way a dismissal does, so the game start can be
        // triggered from here.
        notifyDismissed(name)
    }

    /**
     * 展示开屏广告
     */
    override fun onCreate(name: String?) {
        LogUtil.ad("openScreen onCreate:$name", 2)
        UmengAnalytics.get().sendEvent("17cf83c05dcc47de92c4d1bac5a9b25f", name)
        AiolosAnalytics.get().recordEvent("17cf83c05dcc47de92c4d1bac5a9b25f", name)
        // Shares its event with onError, which records the error message in place of ShowSuccess,
        // so successes and failure reasons are counted together.
        UmengAnalytics.get().sendEvent("1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess")
        AiolosAnalytics.get().recordEvent("1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess")
    }

    override fun onLeaveApp(name: String?) {
    }

    /**
     * 关闭开屏广告
     */
    override fun onDismissed(name: String?) {
        notifyDismissed(name)
    }

    /**
     * 开屏广告失败
     */
    override fun onError(name: String, msg: String) {
        // 只反馈一次错误
        if (errorReported) return
        // 一旦移除了开屏广告就不反馈错误了
        if (dismissed) return
        // Set before reporting, so later errors are dropped, and the refreshed splash's hand-off
        // then dismisses instead of requesting another ad.
        errorReported = true
        LogUtil.ad("openScreen onError:$name _ $msg", 2)
        UmengAnalytics.get().sendEvent("1968682b7a144dc8a3c93d43451f22a8", msg)
        AiolosAnalytics.get().recordEvent("1968682b7a144dc8a3c93d43451f22a8", msg)

        // 如果没有展示开屏广告，需要有个补位机制
        // 刷新图片开屏
        (startupView as? StartupImageView)?.postRefresh()
    }

    /**
     * 获取合法配置符合规则
     */
    override fun onPass(name: String?) {
        LogUtil.ad("openScreen onPass:$name", 2)
        UmengAnalytics.get().sendEvent("05e70cec994746888e18121f89f4ae91", name)
        AiolosAnalytics.get().recordEvent("05e70cec994746888e18121f89f4ae91", name)
    }

    /**
     * 请求展示开屏广告接口
     */
    override fun onRequest(name: String) {
        LogUtil.ad("openScreen onRequest:$name", 2)
        UmengAnalytics.get().sendEvent("46c09d3456634dc7b271e13888773c74", name)
        AiolosAnalytics.get().recordEvent("46c09d3456634dc7b271e13888773c74", name)
    }

    /**
     * 通过remove的方式来移除开屏广告页
     */
    fun removeOpenScreen() {
        UIUtil.postTaskSafely {
            //如果存在开屏广告就先调用onStop
            onStop()
            // Detaches only when a view exists and the window is reachable; otherwise startupView
            // keeps its reference.
            if (startupView != null && App.get() != null
                && App.get().mainActivity != null && App.get()
                    .mainActivity.getWindow() != null
            ) {
                val decorView = App.get().mainActivity
                    .getWindow().getDecorView() as ViewGroup
                decorView.removeView(startupView)
                // Releases any cached drawing bitmap the detached view still holds.
                startupView?.destroyDrawingCache()
            }
        }
    }

    /**
     * 广告消失只处理一次，必要时通知游戏开始
     */
    private fun notifyDismissed(name: String?) {
        // 只反馈一次广告消失
        if (dismissed) return
        // Set first, so a click followed by onDismissed, or a repeated dismissal, reaches
        // callGameStart only once.
        dismissed = true

        LogUtil.ad("openScreen onDismissed:$name", 2)
        // 展示logo 时候 不要走到这里
        if (!StartupViewPao.isShowNineLogoView()) {
            // While the logo view shows, the start is skipped, and because dismissed is already
            // true it is not retried here.
            GameCallbackManager.callGameStart()
        }
    }
}
