package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.ad.StartupAd
import com.jalnoren.plugin.startupview.util.StartupEventReporter
import com.jalnoren.plugin.startupview.media.BitmapScaler
import com.jalnoren.plugin.startupview.media.StartupLayoutParams
import com.jalnoren.plugin.startupview.player.MediaPlayerContracts.MediaPlayerListener
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.BasePao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.view_start_up_video.view.*

/**
 * 贴片视频容器
 */
class StartupVideoView(context: Context) : BaseStartupView(context) {

    init {
        // Inflation has to come first, since initView reaches child views such as videoView that
        // exist only once the layout is added.
        inflate(context, R.layout.view_start_up_video, this)
        initView()
    }

    /**
     * 布局适配
     */
    private fun adaptLayout() {
        //右边减去的距离
        var topAreaMargin = 0f
        // A side-margin unit of 84 or more reserves 168 further units, which are subtracted from
        // marginRight below.
        if (App.getPhoneConf().marginLRUnit >= 84) {
            topAreaMargin = 168f
        }

        val noticeAreaSize = App.getPhoneConf().heightUnit * 1.0f * 900
        //设计图的高度单位
        val designHeight = 1920.toFloat()
        val unitScale = App.getPhoneConf().heightUnit * 1.0f / designHeight
        //适配版权声明字号
        LayoutUtil.adapterTextSize(copyRightTv, 42)
        //右边的距离，不足最小保护值时取保护值，平板上减半
        var marginRight = App.getPhoneConf().widthUnit - noticeAreaSize / designHeight - topAreaMargin
        // With widthUnit 1080, heightUnit 1920 and nothing reserved, unitScale is 1 and
        // marginRight is 1080 − 1728000/1920 = 180, above the floor of 54; a tablet then halves it
        // to 90, and because halving follows the floor the result can drop below 54 × unitScale.
        if (marginRight < 54 * unitScale) {
            marginRight = 54 * unitScale
        }
        if (UIUtil.isTablet()) {
            marginRight /= 2f
        }
        //适配广告提示
        adTipIv?.let {
            LayoutUtil.adapterView4RL(adTipIv, 77f, 42f, 0f, 0f, 20f, marginRight)
        }
        //适配版权声明
        LayoutUtil.adapterView4RL(copyRightTv, 0f, marginRight, 0f, 0f, 0f, 0f)

        //适配Logo
        if (StartupAd.shouldShowFirstLaunch()) {
            // Continuing the example, 180 ≤ 180 picks the centered logo; a marginRight of 150
            // would pick the left-aligned one.
            var targetAreaWidth = unitScale * 180

            /*
                适配Logo
                Logo的样式有两种，区域宽度足够时居中放置，否则左对齐
             */
            val imageDir = if (targetAreaWidth <= marginRight) "CENTER" else "LEFT"

            //适配Logo
            StartupAd.loadLogo(App.get(), imageDir)?.let {
                // If loadLogo returns null the logo keeps its visibility, though the sizing below
                // still runs.
                channelLogoIv?.let { channelLogoIv ->
                    channelLogoIv.setImageBitmap(it)
                    channelLogoIv.visibility = View.VISIBLE
                }
            }
            if (channelLogoIv != null) {
                //居中放置时，Logo宽度不超过可用的区域
                if (targetAreaWidth <= marginRight) {
                    // A centered logo widens to about 234 × unitScale but is capped at
                    // marginRight, so with marginRight 180 the width becomes 180.
                    targetAreaWidth = 233.99998f * unitScale
                    if (marginRight < targetAreaWidth) {
                        targetAreaWidth = marginRight
                    }
                }

                // Only the left-aligned case leaves targetAreaWidth above marginRight, so only it
                // makes this negative; marginRight 150 and width 180 give −15, clamped to 0, and
                // that branch passes 100 as the third argument. Height is 1.56 times the width in
                // both branches.
                var logoMarginBottom = (marginRight - targetAreaWidth) / 2
                if (logoMarginBottom < 0) {
                    logoMarginBottom = 0f
                    LayoutUtil.adapterView4RL(
                        channelLogoIv,
                        targetAreaWidth * 1.56f,
                        targetAreaWidth,
                        100f,
                        0f,
                        0f,
                        logoMarginBottom
                    )
                } else {
                    LayoutUtil.adapterView4RL(
                        channelLogoIv,
                        targetAreaWidth * 1.56f,
                        targetAreaWidth,
                        0f,
                        0f,
                        0f,
                        logoMarginBottom
                    )
                }
            }
        }
    }

    /**
     * 初始化隐私协议
     */
    private fun setupPrivacyAgreement() {
        // The privacy entry appears only in builds that are neither international nor
        // domestic-channel international, and only when the Account plugin is present.
        if (!ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
            if (BasePao.getPlugin("Account") == null) {
                return
            }

            LayoutUtil.adapterView4RL(
                privateAgreementIv,
                228f,
                56f
            )
            privateAgreementIv.visibility = View.VISIBLE
            privateAgreementIv.setOnClickListener(
                PrivacyAgreementClickListener
            )
        }
    }

    // These listeners are stateless singletons shared by every instance and hold no view
    // reference.
    private object PrivacyAgreementClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AccountPao.toPrivacyAgreementV()
        }
    }

    private object VideoClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            LogUtil.i("Plugin_StartupView", "onclick")
            StartupAd.onClick()
        }
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }

    private fun initView() {
        //适配视频控件布局
        videoView.layoutParams = StartupLayoutParams.createLayoutParams()

        //背景图片
        var bitmap = BitmapFactory.decodeFile(StartupAd.getFirstFramePath())
        // The first-frame file is decoded twice: a copy scaled to the screen size backs
        // videoViewLL and an unscaled one backs videoView; a failed decode leaves that background
        // unset.
        bitmap?.let {
            bitmap = BitmapScaler.scaleBitmap(bitmap!!, App.getPhoneConf().width, App.getPhoneConf().height)
            videoViewLL.background = BitmapDrawable(bitmap)
        }

        bitmap = BitmapFactory.decodeFile(StartupAd.getFirstFramePath())
        bitmap?.let {
            videoView.background = BitmapDrawable(it)
        }
        setPlayerCallback()
        videoViewLL.setOnClickListener(VideoClickListener)

        if (StartupAd.isShowMark()) {
            adTipIv.setImageResource(R.drawable.plugin_startupre_ad_tip)
            adTipIv.visibility = View.VISIBLE
        }

        copyRightTv?.let {
            copyRightTv?.text = StartupAd.getCopyright()
            copyRightTv?.setOnClickListener(NoOpClickListener)
        }

        adaptLayout()
        setupPrivacyAgreement()
        // The ad-open event is reported at construction, before playback has begun.
        StartupEventReporter.reportOpenAd(false)
    }

    private fun setPlayerCallback() {
        videoView.callback = (object : MediaPlayerListener {
            override fun onStart() {}

            override fun onCompletion() {
                // The game is notified when playback completes, not when it starts.
                startGameIfNeeded()
            }
            override fun onSkip() {}
            // A video that can't play hands over to the game too, since nothing else ends this view.
            override fun onError(mp: MediaPlayer, what: Int, extra: Int) {
                startGameIfNeeded()
            }
            override fun onStop() {}
            override fun onPrepared() {
                // Removing the first-frame placeholder once the player is prepared keeps it from
                // covering the video.
                videoView.background = null
            }
        })
    }

    // The overlay z-order is set while videoView is detached, and the source is given only after
    // it is attached again.
    private fun reparentVideoView() {
        videoViewLL.removeAllViews()
        videoView.setZOrderMediaOverlay(true)

        videoViewLL.addView(videoView)
        videoView.setSource(StartupAd.videoPath)
    }

    override fun onStart() {
        LogUtil.i("StartupVideoView start")
        reparentVideoView()
    }

    override fun onPause() {
        videoView.pause()
    }

    override fun onResume() {
        videoView.start()
    }

    override fun onStop() {
        videoView.release()
    }

    // The base class's viewCache is private, so these overrides fill and clear this separate map
    // instead.
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
