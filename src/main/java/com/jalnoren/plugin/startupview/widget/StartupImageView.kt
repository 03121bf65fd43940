/*
 * Shows the startup splash screen and hands control on through startGameIfNeeded when a countdown
 * or audio ad ends. setupViews picks one display: a live third-party ad, the app's own ad media,
 * or the default logo. It then positions the views for the current orientation and adds the
 * privacy link. useMusicPlayer, set while an audio ad is chosen, decides whether the lifecycle
 * callbacks drive musicPlayer or countdown. onStart runs the first setup, and postRefresh runs it
 * again on the UI thread after a third-party ad has loaded.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.ad.StartupAd
import com.jalnoren.plugin.startupview.util.CountdownHandler
import com.jalnoren.plugin.startupview.util.StartupEventReporter
import com.jalnoren.plugin.startupview.media.MusicPlayer
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.view_start_up_image.view.*

/**
 * 启动视图 UI 实现：图片展示壳子
 */
class StartupImageView(private val mContext: Context) : BaseStartupView(mContext) {

    /** 第三方广告容器 */
    private val thirdPartyAdView: RelativeLayout by lazy { RelativeLayout(mContext) }

    /** 第三方广告展示动作 */
    var showThirdPartAdAction: ((RelativeLayout) -> Unit)? = null
    // Created only for image-plus-audio or GIF-plus-audio materials. Its completion callback then
    // replaces the countdown.
    private var musicPlayer: MusicPlayer? = null
    private var countdown: CountdownHandler? = null
    // Only showStartupAd sets this, to true, and nothing in this class clears it.
    private var useMusicPlayer = false

    init {
        // Inflating into this view is what lets the synthetic ids such as adParentRl, bgIv and
        // logoIv resolve to children of this view.
        View.inflate(context, R.layout.view_start_up_image, this)
    }

    /** 显示启动广告 */
    private fun showStartupAd() {
        // StartupAd's own third-party flag wins first. Otherwise isAd picks the own-ad path, which
        // reports the open, plays any audio and may show the ad mark. The remaining path reports
        // exposure and records the show time.
        if (StartupAd.instance.isThirdAd()) {
            // The action receives the container before it is attached, so the caller fills it
            // first. If the action is null, an empty container is still added.
            showThirdPartAdAction?.invoke(thirdPartyAdView)
            adParentRl.addView(thirdPartyAdView)
            showLogo()
        } else {
            if (StartupAd.instance.isAd) {
                StartupEventReporter.reportOpenAd(false)
                loadBackground()
                // 音频播放
                StartupAd.instance.material?.let { bean ->
                    bean.aDMaterialType?.let { type ->
                        when(type) {
                            ADMaterialType.IMAGE_AND_AUDIO,
                            ADMaterialType.GIF_AND_AUDIO -> {
                                // Set before playback so that setupViews, which runs after this,
                                // skips the countdown.
                                useMusicPlayer = true
                                initMusicPlayer()
                                musicPlayer?.playFromFile(StartupAd.instance.audioPath)
                            }
                            else -> {}
                        }
                    }
                }
                if (StartupAd.instance.isShowMark()) {
                    adTipIv.setImageResource(R.drawable.plugin_startupre_ad_tip)
                    adTipIv.visibility = View.VISIBLE
                }
            } else {
                StartupEventReporter.reportAdExposure(false)
                StartupAd.instance.recordShowTime()
                loadBackground()
            }
        }
    }

    /** 横屏适配 */
    private fun layoutHorizontal() {
        // The ad column spans the full height, and its width keeps a 900:1920 ratio to that
        // height. With heightUnit 1080, adWidth is 506.25. A left margin of 168 is used only when
        // marginLRUnit is at least 84.
        var margin = if (App.getPhoneConf().marginLRUnit >= 84) 168f else 0f
        val heightUnit = App.getPhoneConf().heightUnit * 1.0f
        var adWidth = 900 * heightUnit / 1920
        LayoutUtil.adapterView4RL(adParentRl, heightUnit, adWidth, 0f, margin, 0f, 0f)
        if (logoIv != null) {
            LayoutUtil.adapterView4RL(logoIv, 825f, 335f)
        }

        val ratio = App.getPhoneConf().heightUnit * 1.0f / 1920
        LayoutUtil.adapterTextSize(copyRightTv, 42)
        val adTipSize = 54 * ratio
        var marginB = 0f
        // This is the space left to the right of the ad. With widthUnit 1920, heightUnit 1080 and
        // margin 0, width is 1413.75 and adTipSize is 30.375. If width falls below adTipSize, it
        // is raised to that size and the tip is lifted by the same amount.
        var width = App.getPhoneConf().widthUnit - adWidth - margin
        if (width < adTipSize) {
            marginB = adTipSize
            width = adTipSize
        }

        LayoutUtil.adapterView4RL(adTipIv, 77f, 42f, 0f, 0f, 20f, marginB)
        LayoutUtil.adapterView4RL(copyRightTv, 0f, width, 0f, 0f, 0f, 0f)
        if (StartupAd.instance.shouldShowFirstLaunch()) {
            val logoHeight = 180 * ratio
            // CENTER is used when a logo 180 units high (scaled) fits in the column. With ratio
            // 0.5625, 101.25 fits in 1413.75.
            val logoType = if (logoHeight <= width) "CENTER" else "LEFT"
            StartupAd.instance.loadLogo(App.get(), logoType)?.let {
                channelLogoIv?.let { iv ->
                    iv.setImageBitmap(it)
                    iv.visibility = View.VISIBLE
                }
            }

            channelLogoIv?.let { iv ->
                var height = logoHeight
                if (logoHeight <= width) {
                    // In the CENTER case the height becomes ratio × 233.99998, which is 131.62
                    // here, capped at the column width. The logo is then centred with a bottom
                    // margin of (1413.75 − 131.62) / 2 = 641.06.
                    height = ratio * 233.99998f
                    if (width < height) {
                        height = width
                    }
                }
                var logoMarginBottom = (width - height) * 0.5f
                var logoMarginL = 0f
                // A negative margin can only arise in the LEFT case, where the logo is taller than
                // the column. It is then pinned 100 units from the left instead.
                if (logoMarginBottom < 0) {
                    logoMarginL = 100f
                    logoMarginBottom = 0f
                }
                LayoutUtil.adapterView4RL(channelLogoIv, height * 1.56f, height, logoMarginL, 0f, 0f, logoMarginBottom)
            }
        }

        // The top logo appears only when the side margin is in use. Its width is 660 when the
        // language is "zh" and 298 otherwise.
        if (margin > 0) {
            val logoWidth = if (UIUtil.getLanguage() == "zh") 660f else 298f
            LayoutUtil.adapterView4RL(bbsIv, logoWidth, 80f, 64f, 44f, 0f, 0f)
            bbsIv.visibility = View.VISIBLE
            val icon = if (ApkUtil.isLY()) R.drawable.plugin_startupre_top_logo_ly else R.drawable.plugin_startupre_top_logo
            bbsIv.setImageResource(icon)
        }
    }

    /** 加载背景图 */
    private fun loadBackground() {
        bgIv.also {
            // The view is made visible straight away, without waiting for Glide to finish loading
            // imagePath.
            Glide.with(App.get()).load(StartupAd.instance.imagePath).into(it)
            it.visibility = View.VISIBLE
        }
    }

    /** 竖屏适配 */
    private fun layoutVertical() {
        val phoneW = App.getPhoneConf().widthUnit.toFloat()
        val unit = App.getPhoneConf().heightUnit * 1.0f / 1920
        val adW = 1520 * unit
        val adH = 1800 * unit

        // A negative margin centres an ad wider than the screen. With phoneW 1080 and heightUnit
        // 1920, adW is 1520 and marginLeft is -220. Third-party ads are not shifted.
        var marginLeft = -(adW - phoneW) / 2
        if (StartupAd.instance.isThirdAd()) {
            marginLeft = 0f
        }

        LayoutUtil.adapterView4RL(adParentRl, adW, adH, marginLeft, 0f, marginLeft, 0f)
        if (logoIv != null) {
            LayoutUtil.adapterView4RL(logoIv, 676f, 356f)
        }

        if (adTipIv != null) {
            // The right margin grows by the container's overhang so the tip stays on screen. With
            // marginLeft -220, it is 245.
            LayoutUtil.adapterView4RL(adTipIv, 96f, 52f, 0f, 0f, 25f - marginLeft, 25f)
        }

        val adBottom = 120 * unit
        LayoutUtil.adapterTextSize(copyRightTv, 36)
        LayoutUtil.adapterView4RL(copyRightTv, phoneW, adBottom)

        if (StartupAd.instance.shouldShowFirstLaunch()) {
            StartupAd.instance.loadLogo(App.get(), "LEFT")?.let {
                channelLogoIv?.let { iv ->
                    iv.setImageBitmap(it)
                    iv.visibility = View.VISIBLE
                }
            }

            channelLogoIv?.let {
                // This is the space below the ad container, used as the logo's bottom margin. With
                // heightUnit 1920, adH is 1800, so the margin is 120.
                var height = App.getPhoneConf().heightUnit - adH
                if (height < adBottom) {
                    height = adBottom
                }
                LayoutUtil.adapterView4RL(channelLogoIv, 412f, 264f, 27f, 0f, 0f, height)
            }
        }
    }

    /** 展示默认启动画面 */
    private fun showDefaultStartup() {
        StartupEventReporter.reportStartupStatus()
        showLogo()
    }

    /** 展示第三方广告 */
    private fun showThirdPartyAd() {
        showThirdPartAdAction?.invoke(thirdPartyAdView)
        adParentRl.addView(thirdPartyAdView)
        showLogo()
    }

    /** 显示隐私条款 */
    private fun showPrivacyAgreement() {
        // The link appears only when both international checks are false and the "Account" plugin
        // is present, because the click goes to AccountPao.
        if (!ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp() && BasePao.getPlugin("Account") != null) {
            privateAgreementIv.also {
                LayoutUtil.adapterView4RL(it, 228f, 56f)
                it.visibility = View.VISIBLE
                it.setOnClickListener(PrivacyClickListener)
            }
        }
    }

    /** 封装一下所有的初始化 */
    private fun setupViews() {
        // Checked live on each setup, separately from StartupAd's own third-party flag.
        val isThirdAd = ApkUtil.isLY() && AdManagerPao.isThirdAdStartupOpen() && AdManagerPao.isOpenScreenReady()
        // Order of precedence: a ready third-party splash ad, then the app's own media when
        // CanShowAdMedia allows it, then the default logo.
        if (isThirdAd) {
            showThirdPartyAd()
        } else if (CanShowAdMedia()) {
            showStartupAd()
        } else {
            showDefaultStartup()
        }

        bgIv.setOnClickListener(LogoClickListener)
        copyRightTv?.run {
            text = StartupAd.instance.getCopyright()
            setOnClickListener(EmptyClickListener)
        }

        // The countdown starts only on routes that are neither third-party nor audio. This class
        // starts no timer for either third-party route, and audio ends through onPlayCompleted.
        if (!(CanShowAdMedia() && StartupAd.instance.isThirdAd()) && !isThirdAd && !useMusicPlayer) {
            initCountdown()
            countdown?.start()
        }

        // Layout runs after the content is chosen, since it sizes views that the branches above
        // have just made visible.
        if (App.get().isScreenVertical) {
            layoutVertical()
        } else {
            layoutHorizontal()
        }
        showPrivacyAgreement()
    }

    /** 显示Logo */
    private fun showLogo() {
        val logoRes = if (ApkUtil.isLY()) R.drawable.plugin_startupre_logo_ly
        else R.drawable.plugin_startupre_logo
        logoIv.also {
            it.setImageResource(logoRes)
            it.visibility = View.VISIBLE
        }
    }

    // region 音频播放逻辑

    private fun initMusicPlayer() {
        // Only playback completion matters here; it moves on the same way the countdown's expiry
        // does.
        musicPlayer = MusicPlayer().also { player ->
            player.callback = (object : MusicPlayer.PlayerCallback {
                override fun onPlayStarted() {

                }

                override fun onPlayCompleted() {
                    startGameIfNeeded()
                }
            })
        }
    }

    // endregion 音频播放逻辑

    // region 非音频逻辑

    private fun initCountdown() {
        countdown = CountdownHandler {
            // The field is cleared before moving on, so later onResume, onPause or onStop calls
            // find no countdown and do nothing.
            countdown = null
            startGameIfNeeded()
        }
    }

    // endregion 非音频逻辑

    /** 加载完第三方广告回来，界面重新调整 */
    fun postRefresh() {
        UIUtil.postTaskSafely {
            thirdPartyAdView?.also {
                // The container is detached first, because setupViews may add it again, and
                // Android refuses to add a view that already has a parent.
                adParentRl?.removeView(it)
            }
            // The ad data is reloaded before setupViews, so the choice of display reflects the ad
            // that has just loaded.
            StartupAd.instance.loadAdData()
            setupViews()
        }
    }

    override fun onStart() {
        setupViews()
    }

    override fun onResume() {
        // Resumes whichever timing source setupViews chose.
        if (useMusicPlayer) musicPlayer?.resume()
        else countdown?.start()
    }

    override fun onStop() {
        // Stopping releases the player but only resets the countdown object, which stays in place
        // for onResume.
        if (useMusicPlayer) musicPlayer?.release()
        else countdown?.reset()
    }

    override fun onPause() {
        if (useMusicPlayer) musicPlayer?.pause()
        else countdown?.pause()
    }

    private object LogoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            LogUtil.i("Plugin_StartupView", "onclick")
            // The tap is logged and then forwarded to StartupAd.
            StartupAd.instance.onClick()
        }
    }

    /** 不能点击 */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    private object PrivacyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            AccountPao.toPrivacyAgreementV()
        }
    }

    // Implemented as a Function0 object, so it is called as CanShowAdMedia() and re-evaluates
    // StartupAd's state on every call. All four conditions must hold.
    private object CanShowAdMedia : Function0<Boolean> {
        override fun invoke(): Boolean {
            return !StartupAd.instance.isF3Enabled()
                    && !StartupAd.instance.isInternationalChannel
                    && StartupAd.instance.hasAdMedia()
                    && StartupAd.instance.shouldLoadByNetwork()
        }
    }
}
