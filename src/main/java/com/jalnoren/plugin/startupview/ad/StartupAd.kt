/*
 * StartupAd is a process-wide singleton that holds one start-up media entry and derives from it
 * the file paths, flags and click behaviour the start-up view needs. loadData clears adMedia and
 * refills it from the ad-system data string, and every getter and click path reads that shared
 * field, so until loadData finds an entry they return empty strings, false or null. A click goes
 * through onClick, which debounces it and then routes ad entries to openOrVerify and self-media
 * entries to handleClick. Both routes end in opening the recommended app through openAppBean, or
 * in the parent-verified action. Once onParentVerifySuccess sets isParentVerified, nothing in this
 * object clears it again.
 */
package com.jalnoren.plugin.startupview.ad

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMediaBean
import com.jalnoren.bean.AnalysisBean
import com.jalnoren.bean.MaterialBean
import com.jalnoren.bean.OpenAppBean
import com.jalnoren.bean.ShowVerifyInfoBean
import com.jalnoren.managers.AppAdManager
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.util.StartupEventReporter
import com.jalnoren.plugins.pao.BBAdSystemPao
import com.jalnoren.plugins.pao.GoogleAdPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.MarketUtil
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.UIUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jonathanfinerty.once.Once
import java.util.concurrent.TimeUnit

object StartupAd {

    private const val TAG = "PluginStartupView"
    private const val CLICK_ONCE_KEY = "ONCE_PLUGIN_STARTUPRE_CLICK"
    private const val F3_METADATA_KEY = "F3"
    /**
     * Only loadData writes this field; it holds the first entry of the last parsed list, or null
     * when the last load found nothing usable.
     */
    var adMedia: ADMediaBean? = null
        private set
    /**
     * This is rebuilt by openApp just before trackAndOpenRecommend reads it, and stays null until
     * the first openApp call.
     */
    private var openAppBean: OpenAppBean? = null
    private var isParentVerified = false
    /**
     * Returns the object itself, so callers that expect an instance getter can use the singleton.
     */
    val instance get() = this

    /**
     * 获取视频的路径
     */
    val videoPath: String
        get() {
            // With no first material the result is ""; otherwise the folder and file name are
            // joined, e.g. folder "/data/ad" and video "a.mp4" give "/data/ad/a.mp4".
            var videoPath = ""
            val bean = material ?: return videoPath
            val folderPath = adMedia?.folderPath
            videoPath = "$folderPath/${bean.video}"
            return videoPath
        }

    /**
     * 获取带当前年份的版权文案
     */
    val copyright: String
        get() {
            // Years below 2018 are raised by one, e.g. a clock reading 2016 yields 2017; the
            // format string differs for builds where ApkUtil.isLY() is true.
            var year = TimeUtil.getNowYear()
            if (year < 2018) {
                year++
            }
            return String.format(UIUtil.getString(if (ApkUtil.isLY()) R.string.copyright_ly else R.string.copyright), year)
        }

    /**
     * 是否显示标识
     *
     * @return true 显示，false 不显示
     */
    val isShowMark: Boolean
        get() = TextUtils.equals("1", adMedia?.showMark)

    /**
     * An absent F3 metadata entry counts as false.
     */
    fun isF3Enabled(): Boolean {
        return App.get().METADATA.getBoolean(F3_METADATA_KEY, false)
    }

    val isFbOrAdmobAd: Boolean
        get() = BusinessAdUtil.isThirdAd(adMedia?.adType)

    /**
     * 点击事件
     */
    fun onClick() {
        // A click within one second of the last marked click is dropped; the mark is set before
        // the null check, so a click with no media still starts the window.
        if (Once.beenDone(TimeUnit.SECONDS, 1, CLICK_ONCE_KEY)) {
            return
        }
        Once.markDone(CLICK_ONCE_KEY)
        LogUtil.e(TAG, "click")
        if (null == adMedia) {
            return
        }
        // Ad entries open or verify; third-party ad entries do nothing here; every other entry
        // goes through handleClick.
        if (isAd) {
            openOrVerify()
        } else if (!isFbOrAdmobAd) {
            handleClick()
        }
    }

    val canLoadMedia: Boolean
        get() = if ("ad" == adMedia?.adType || "thirdad" == adMedia?.adType){
            true
        } else{
            NetUtil.isWiFiActive()
    }

    val haveAd: Boolean
        get() = adMedia != null
    /**
     * These functions only forward to the properties of the same meaning.
     */
    fun hasAdMedia() = haveAd
    fun shouldLoadByNetwork() = canLoadMedia
    fun isThirdAd() = isFbOrAdmobAd
    fun shouldShowFirstLaunch() = isFirstTimeOpen
    fun loadAdData() = loadData()
    fun loadLogo(context: Context, type: String) = getCustomBitmap(context, type)
    /**
     * JvmName is needed because the property getters already compile to getFirstFramePath,
     * isShowMark and getCopyright, which would clash with these functions.
     */
    @JvmName("firstFramePathOf") fun getFirstFramePath() = firstFramePath
    @JvmName("showMarkOf") fun isShowMark() = isShowMark
    @JvmName("copyrightOf") fun getCopyright() = copyright

    /** The self-media start-up is closed for this build: F3 set or an international channel. */
    fun isMediaStartUpClosed() = isF3Enabled() || isInternationalChannel

    /**
     * 记录广告展示时间和次数
     */
    fun recordShowTime() {
        // The tag joins a fixed prefix with the entry's ident, e.g. ident "42" gives
        // "selfad_1_42", and is stored with the entry's update time, show count and media type.
        adMedia ?: return
        val tag = "selfad_1_" + adMedia!!.ident
        BBAdSystemPao.writeShowTime(tag, adMedia!!.updateTime, adMedia!!.showNum, adMedia!!.mediaType)
    }

    /**
     * 获取音频的路径
     */
    val audioPath: String
        get() {
            // Built like videoPath: "" without a first material, else the folder joined with the
            // audio file name.
            var audioPath = ""
            val bean = material ?: return audioPath
            val folderPath = adMedia?.folderPath
            audioPath = "$folderPath/${bean.audio}"
            return audioPath
        }

    fun loadData() {
        // Clearing first means an empty, unparsable or empty-list result leaves no entry from an
        // earlier load behind.
        adMedia = null
        val code = "1"
        // International builds read from GoogleAdPao and all others from BBAdSystemPao, both with
        // the same code.
        val adDataStr = if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.getADData(code)
        } else {
            BBAdSystemPao.getADData(code)
        }
        LogUtil.i(TAG, "getdata: $adDataStr")
        if (TextUtils.isEmpty(adDataStr)) {
            return
        }

        val sb = StringBuilder()
        adDataStr?.let {
            // A single object is wrapped so Gson can read it as a one-element list, e.g. "{...}"
            // becomes "[{...}]"; only a leading "{" triggers this.
            val adData = if (it.startsWith("{")) {
                sb.append("[").append(it).append("]").toString()
            } else {
                it
            }
            // Malformed JSON is printed and treated as no data; of a parsed list only element 0 is
            // kept.
            val list = try {
                Gson().fromJson<List<ADMediaBean>>(adData, AdMediaListToken().type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            }
            if (null != list && list.isNotEmpty()) {
                this.adMedia = list[0]
            }
        }


    }

    fun onParentVerifySuccess() {
        // The flag lets later openOrVerify calls skip the verification prompt, and the pending
        // action runs at once.
        isParentVerified = true
        doParentVerifiedAction()
    }

    /**
     * 获取图片的路径
     */
    val imagePath: String
        get() {
            var path = ""
            if (adMedia == null) {
                return path
            }
            val adType = adMedia!!.adType
            return if (BusinessAdUtil.isDefaultAd(adType)) {
                "file:///android_asset/" + adMedia!!.localImagePath
            } else {
                if (BusinessAdUtil.isAd(adType)) {
                    val material = material ?: return path
                    val folderPath = adMedia!!.folderPath
                    path =
                        "$folderPath/${material.getADImageByScreenOrientation()}"
                } else {
                    path = adMedia!!.localImagePath.toString()
                }
                path
            }
        }

    val isAd: Boolean
        get() = BusinessAdUtil.isAd(adMedia?.adType)

    /**
     * 获取第一个素材
     */
    val material: MaterialBean?
        get() {
            // Returns the first material, or null when the list is null or empty.
            val material = adMedia?.mvMaterialList
            return if (material != null && CollectionUtil.isNoEmpty(material)) material[0] else null
        }

    val isInternationalChannel: Boolean
        get() = ("A023_SDK" == App.get().channel
                || ApkUtil.isDomesticChannelInternationalApp()
                || ApkUtil.isInternationalApp())

    /**
     * 获取视频首帧的路径
     */
    val firstFramePath: String
        get() {
            // Returns "" without a first material, else the folder joined with the material's
            // first-frame file name.
            var path = ""
            if (material == null) {
                return path
            }
            val folderPath = adMedia!!.folderPath
            path = "$folderPath/${material!!.videoFirstFrame}"
            return path
        }

    /**
     * Only the exact value "CENTER" picks the center logo; any other value, null included, picks
     * the left one.
     */
    fun getCustomBitmap(context: Context, type: String?): Bitmap? {
        return BitmapUtil.getBitmapFromAssets(
            context,
            "res/img/f2_logo_${if ("CENTER" == type) {
                "center"
            } else {
                "left"
            }}.png"
        )
    }

    val isFirstTimeOpen: Boolean
        get() = ApkUtil.isFirstPublish() && !ApkUtil.isDomesticChannelInternationalApp()

    fun trackAndOpenRecommend(needVerify: Boolean) {
        // Precondition: adMedia must be set, or the !! throws. For non-ad entries the status is
        // chosen in order: installed gives open, downloaded gives install, an available market
        // gives jump to channel, otherwise download.
        if (!BusinessAdUtil.isAd(adMedia!!.adType)) {
            val key = adMedia!!.appKey
            val status: String
            status = if (ApkUtil.isInstalled(key)) {
                "打开"
            } else if (ApkUtil.isDownloaded(key)) {
                "安装"
            } else if (BusinessMarketUtil.checkDownloadMarket()) {
                "跳转渠道"
            } else {
                "下载"
            }

            // Statuses that need the network return early when it is down, so neither the tracking
            // nor the app opening happens.
            if ("跳转渠道" == status || "下载" == status) {
                if (!NetUtil.isNetActive()) {
                    return
                }
            }

            //aiolos
            val aiolosMap: MutableMap<String, String> = HashMap()
            // The map is keyed by the app key with the chosen status as value.
            aiolosMap[key] = status

            //aiolos dot
            if (adMedia!!.mediaType == "5") {
                // Push entries, media type "5", add a tcs entry built from a fixed prefix and the
                // push id.
                aiolosMap["tcs"] = ("自定义推荐_" + adMedia!!.pushId)
            }
            AiolosAnalytics.get().startTrack("ZMT001", aiolosMap)

            AiolosAnalytics.get().recordEvent("4FC79383-302E-96AD-CAF6-848FEADB6468", status)

        }
        // buildOpenAppBean always attaches verify info, so callers that want no prompt must strip it
        // here before opening.
        if (!needVerify) {
            openAppBean?.showVerifyInfoBean = null
        }
        MarketUtil.openRecommendApp(openAppBean)
    }

    /**
     * 处理开屏广告点击事件
     */
    private fun handleClick() {
        // Exposure is reported and the click recorded before opening, and oid click data is sent
        // for every type except the default ad.
        StartupEventReporter.reportAdExposure(true)
        if ("5" == adMedia?.mediaType) {
            UmengAnalytics.get().sendEvent(
                "9aa286b3c8174e299db3c6a739effe7b",
                adMedia!!.pushId
            )
        }
        AiolosAnalytics.get().recordEvent("EADB1E00-F54F-0A83-4C6E-4C1A400515AF", adMedia!!.appKey)
        if (!BusinessAdUtil.isDefaultAd(adMedia?.adType)) {
            AppAdManager.get().sendAiolos4OidDataWithClick("1", adMedia?.oid)
        }
        openApp()
    }

    private fun openApp() {
        // A fresh bean is built on each click and opened with its verification info kept.
        openAppBean = buildOpenAppBean()
        trackAndOpenRecommend(true)
    }

    /**
     * 点击开屏引起的跳转
     *
     */
    private fun openOrVerify() {
        // This request code differs from the 8001 set in buildOpenAppBean, so the two verification
        // results can be told apart.
        val RC_VERIFY_FOR_OPEN = 8101
        val VERIFY_KIND_FOR_OPEN = 1

        // Open type "1" opens the app directly; otherwise, if the entry needs parent verification
        // and none has passed yet, only the prompt is shown and no action runs here.
        StartupEventReporter.reportOpenAd(true)
        adMedia?.apply {
            when (openType) {
                "1" -> openApp()
                else -> if (BusinessAdUtil.isHaveToParentVerify(isParentVerify) && !isParentVerified) {
                    VerifyPao.showVerify(VERIFY_KIND_FOR_OPEN, RC_VERIFY_FOR_OPEN, "1")
                } else {
                    // Without a pending verification the action runs only when the open type calls
                    // for it.
                    if (BusinessAdUtil.isHaveToParentVerifyAction(openType)) {
                        doParentVerifiedAction()
                    }
                }
            }
        }
    }

    private fun doParentVerifiedAction() {
        // Passes the entry's open type, link, ad ID and browser flag along with fixed first and
        // last arguments.
        if (null == adMedia) {
            return
        }

        AppAdManager.get().doActionWithParentVerified(
            "1",
            adMedia!!.openType,
            adMedia!!.appLink,
            adMedia!!.adID,
            adMedia!!.isSystemBrowser,
            ""
        )
    }

    private fun buildOpenAppBean(): OpenAppBean {

        // Fields are copied only when an entry exists; the analysis list is the eight-item ad list
        // for ads, the four-item push list for media type "5", and the four-item default list
        // otherwise. Verification kind 6 with code 8001 and place "开屏" is attached even when
        // adMedia is null.
        var bean: OpenAppBean? = OpenAppBean()
        adMedia?.let {
            bean!!.appKey = it.appKey
            bean.appName = it.appName
            bean.type = "1"
            bean.adType = it.adType
            bean.url = it.appLink
            bean.adId = it.adID
            bean.adOpenMarketAnalysisKey = "b3b04d4765464b348d552580483853b4"
            val list: List<AnalysisBean>
            if (BusinessAdUtil.isAd(it.adType)) {
                list = buildUmengAnalysis()
            } else if ("5" == it.mediaType) {
                list = buildPushAnalysis()
            } else {
                list = buildDefaultAnalysis()
            }
            bean.analysisBeanList = list
        }
        val verifyInfo = ShowVerifyInfoBean()
        verifyInfo.verifyKind = 6
        verifyInfo.requestCode = 8001
        verifyInfo.verifyPlace = "开屏"
        bean!!.showVerifyInfoBean = verifyInfo
        return bean
    }

    /**
     * Builds four records with status 1 to 4 that share apiTag "2", str2 and str3 and differ only
     * in status and str1; adMedia must be set.
     */
    private fun buildDefaultAnalysis(): List<AnalysisBean> {
        val analysisBeanList: MutableList<AnalysisBean> = ArrayList()
        val analysisBean = AnalysisBean()
        analysisBean.status = "1"
        analysisBean.apiTag = "2"
        analysisBean.str1 = "d716026a67684c4895e7ff0db8917512"
        analysisBean.str2 =
            if (BusinessAdUtil.isDefaultAd(adMedia!!.adType)) {
                "默认图"
            } else if (BusinessAdUtil.isAllAgeSelfAd(adMedia!!.mediaType)) {
                "通龄"
            } else {
                BusinessAdUtil.getStrFromMediaAge(adMedia!!.mediaAge)
            }
        analysisBean.str3 =
            if (BusinessAdUtil.isDefaultAd(adMedia!!.adType)) {
                // Default ads are identified by app key, all others by ad ID.
                adMedia!!.appKey
            } else {
                adMedia!!.adID
            }
        analysisBeanList.add(analysisBean)
        // Each record is cloned from the first; if cloning throws, the list keeps only the records
        // added before the failure.
        try {
            var newAnalysis = analysisBean.clone()
            newAnalysis.status = "2"
            newAnalysis.str1 = "418e3b49b3ba493dae094fa0d55e434c"
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean.clone()
            newAnalysis.status = "3"
            newAnalysis.str1 = "0a61410f0f0e482192367048c552944d"
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean.clone()
            newAnalysis.status = "4"
            newAnalysis.str1 = "b166bb0133864069b0e59fced80d472b"
            analysisBeanList.add(newAnalysis)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return analysisBeanList
    }

    /**
     * Builds four records with status 1 to 4, apiTag "1" and the push id in str2; adMedia must be
     * set.
     */
    private fun buildPushAnalysis(): List<AnalysisBean> {
        val analysisBeanList: MutableList<AnalysisBean> = ArrayList()
        val analysisBean = AnalysisBean()
        analysisBean.status = "1"
        analysisBean.apiTag = "1"
        analysisBean.str1 = "afae1258b339441da3a39709ac91716f"
        analysisBean.str2 = adMedia!!.pushId
        analysisBeanList.add(analysisBean)
        try {
            var newAnalysis = analysisBean.clone()
            newAnalysis.status = "2"
            newAnalysis.str1 = "25f04e6056254b8fab75408ba436c005"
            newAnalysis.str2 = adMedia!!.pushId
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean.clone()
            newAnalysis.status = "3"
            newAnalysis.str1 = "f8106d0a96ed46748b6086ecd14fa0d0"
            newAnalysis.str2 = adMedia!!.pushId
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean.clone()
            newAnalysis.status = "4"
            newAnalysis.str1 = "9ad8fec477a7401993a3368314233608"
            newAnalysis.str2 = adMedia!!.pushId
            analysisBeanList.add(newAnalysis)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return analysisBeanList
    }

    /**
     * Builds four records with status 1 to 4 and apiTag "1", then copies of the same four with
     * apiTag "3", eight in all, all carrying the ad ID in str2.
     */
    private fun buildUmengAnalysis(): List<AnalysisBean> {
        val analysisBeanList: MutableList<AnalysisBean> = ArrayList()
        val analysisBean = AnalysisBean()
        analysisBean.status = "1"
        analysisBean.apiTag = "1"
        analysisBean.str1 = "D5DF1AE929D342BF75BA5DE593AE1624"
        analysisBean.str2 = adMedia!!.adID
        analysisBeanList.add(analysisBean)
        try {
            val analysisBean1 = analysisBean.clone()
            analysisBean1.status = "2"
            analysisBean1.str1 = "CEBB467BBF3665B9C0884C96883893B8"
            analysisBeanList.add(analysisBean1)
            val analysisBean2 = analysisBean.clone()
            analysisBean2.status = "3"
            analysisBean2.str1 = "22862B4BB7CB9A61EA7E4CAFA57E849A"
            analysisBeanList.add(analysisBean2)
            val analysisBean3 = analysisBean.clone()
            analysisBean3.status = "4"
            analysisBean3.str1 = "1AB17F2743BC86FA7DD09E56A7D1590B"
            analysisBeanList.add(analysisBean3)
            // The apiTag "3" copies come from the four records above, so they keep those statuses
            // and str1 values in the same order.
            var newAnalysis = analysisBean.clone()
            newAnalysis.apiTag = "3"
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean1.clone()
            newAnalysis.apiTag = "3"
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean2.clone()
            newAnalysis.apiTag = "3"
            analysisBeanList.add(newAnalysis)
            newAnalysis = analysisBean3.clone()
            newAnalysis.apiTag = "3"
            analysisBeanList.add(newAnalysis)
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        return analysisBeanList
    }

}
