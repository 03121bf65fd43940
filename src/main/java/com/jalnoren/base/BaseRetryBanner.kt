/*
 * Adds timed reloading to the banner base. startLogic either calls loadAd once or, with repeat on,
 * starts a one-second ticker that calls loadAd every mRepeatSpace seconds while the state is
 * WORKING. loadAd marks the state LOADING, which halts counting until loadAdSuccess or loadAdFail
 * returns it to WORKING. On failure, loadAdFail retries after mReloadSpace seconds, up to
 * mMaxRequestCount times, or asks AdManagerPao to remove the banner. Both timers deliver on
 * mMainThread, and clearLoader cancels them and returns the state to NONE so startLogic can run
 * again.
 */
package com.jalnoren.base

import android.content.Context

import com.jalnoren.app.App
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.TimeUtil
import com.jalnoren.utils.UIUtil

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.Subscription
import rx.functions.Action1
import rx.schedulers.Schedulers

/**
 * 带Retry控制的横幅基类
 */
abstract class BaseRetryBanner : BaseBaseBanner {
    private val TAG = "BaseRetryBanner"
    /*
     * 是否广告错误时重新加载广告
     */
    private var mIsReloadWhenError = false
    /*
     * 是否循环启动广告控制
     */
    private var mIsRepeat = false
    /*
     * 重复加载时间
     */
    private var mRepeatSpace = 30L
    /*
     * 重新加载时间
     */
    private var mReloadSpace = 6L
    /*
     * 当前计数时间
     */
    private var mCurrentRepeatTime = 0
    /*
     * 当前计数加载次数
     */
    private var mAdRequestCount = 0
    /*
     * 最大加载次数
     */
    private var mMaxRequestCount = 2
    /*
     * 加载广告
     */
    private var mAdLoader: Subscription? = null
    /*
     * 加载失败重新加载广告
     */
    private var mRepeatLoader: Subscription? = null
    /*
     * 计时结果回到主线程处理，状态也在主线程改变
     */
    private val mMainThread = Schedulers.from { UIUtil.postTaskSafely(it) }

    constructor(context: Context) : super(context)

    /**
     * 设置加载失败重新加载广告控制
     *
     * @param isReload
     * @param reloadSpace
     * @return
     */
    private fun setReloadWhenError(isReload: Boolean, reloadSpace: Int): BaseRetryBanner {
        // This overload is private, and the public one passes 0, so mReloadSpace keeps its
        // 6-second default. A reloadSpace of 0 or below leaves the current spacing unchanged.
        mIsReloadWhenError = isReload
        if (reloadSpace != 0 && reloadSpace > 0) {
            mReloadSpace = reloadSpace.toLong()
        }
        return this
    }

    /**
     * 设置加载失败重新加载广告控制
     * @param isReload 是否加载失败重新加载广告
     * @return
     */
    fun setReloadWhenError(isReload: Boolean): BaseRetryBanner {
        return setReloadWhenError(isReload, 0)
    }

    /**
     * 设置不断加载广告时间
     * @param isRepeat 是否不断加载广告
     * @param repeatSpace 不断加载时间间隔：x秒
     * @return
     */
    fun setRepeat(isRepeat: Boolean, repeatSpace: Int): BaseRetryBanner {
        // Returns this so setters can be chained. A repeatSpace of 0 or below keeps the previous
        // value, so setRepeat(true) keeps 30 seconds.
        mIsRepeat = isRepeat
        if (repeatSpace != 0 && repeatSpace > 0) {
            mRepeatSpace = repeatSpace.toLong()
        }
        return this
    }

    /**
     * 设置不断加载广告
     *
     * @param isRepeat 是否不断加载广告
     * @return
     */
    fun setRepeat(isRepeat: Boolean): BaseRetryBanner {
        return setRepeat(isRepeat, 0)
    }

    /**
     * 开始执行
     */
    override fun startLogic() {
        // Starts without delay, so a banner that has never loaded fetches on the first tick.
        startLogic(false)
    }

    /**
     * 开始执行
     */
    override fun startLogic(isDelay: Boolean) {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " startLogic")
        }
        startLoadAd(isDelay)
    }

    /**
     * 开始加载广告流程
     *
     * @param isDelay
     */
    private fun startLoadAd(isDelay: Boolean) {
        // Logs the View's tag rather than TAG, and does so whether or not debug is on.
        LogUtil.inter(tag.toString() + " startLoadAd:")

        //--确保只有处于无状态的时候才执行
        if (mBannerState != BANNER_STATE_NONE) {
            // Any state other than NONE means a cycle is running, paused, loading or destroyed, so
            // a second start is ignored.
            return
        }
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " startLoadAd:")
        }

        //--重置计时器
        mCurrentRepeatTime = 0

        //--将状态设置为工作中
        mBannerState = BANNER_STATE_WORKING

        // Worked example with mRepeatSpace 30: with no ad loaded and no delay the counter starts
        // at 30, the first tick makes it 31, which is at least 30, so loadAd runs after about one
        // second; otherwise it starts at 0 and the first load waits 30 ticks.
        if (mIsRepeat) {//--如果是重复循环加载广告
            //--如果没加载成功，下次开始直接重新加载广告，否则会有mRepeatSpace秒的空闲时间
            mCurrentRepeatTime = (if (!mAdIsLoaded && !isDelay) mRepeatSpace else 0).toInt()
            if (mAdLoader != null) {
                // Cancels any older ticker so only one interval drives loads. Ticks the
                // main-thread handler cannot keep up with are dropped rather than queued.
                mAdLoader!!.unsubscribe()
            }
            //--开始启动定时器加载广告
            mAdLoader = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .onBackpressureDrop()
                    .observeOn(mMainThread)
                    .subscribe(Action1<Long?> {
                        // Ticks that arrive while the state is LOADING, PAUSE or DESTROY are
                        // skipped without counting, so after a pause the countdown resumes where
                        // it stopped.
                        if (mBannerState != BANNER_STATE_WORKING) {
                            return@Action1
                        }

                        //--启动计时器
                        mCurrentRepeatTime++
                        //--判断是否到达时间需要重新加载广告
                        if (mCurrentRepeatTime >= mRepeatSpace) {
                            //--重置计时器
                            mCurrentRepeatTime = 0
                            //--加载广告
                            loadAd()
                        }
                    }, Action1<Throwable> { throwable -> throwable.printStackTrace() })
        } else {
            //--直接加载广告
            loadAd()
        }
    }

    /**
     * 加载广告
     */
    override fun loadAd() {
        // The base version only switches to LOADING, which stops the repeat ticker from counting.
        // Until loadAdSuccess or loadAdFail sets WORKING again, no further repeat load fires.
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAd")
        }

        //--将状态设置为加载广告中
        mBannerState = BANNER_STATE_LOADING
    }

    /**
     * 加载广告失败
     *
     * @param errorMsg
     */
    override fun loadAdFail(errorMsg: String) {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAdFail_" + errorMsg)
        }

        //--如果是销毁状态则停止操作
        if (mBannerState == BANNER_STATE_DESTROY) {
            // A failure reported after onDestroy is dropped, so no reload is scheduled on a
            // destroyed view.
            return
        }

        //--重置计时器
        mCurrentRepeatTime = 0
        //--将状态设置为工作中
        mBannerState = BANNER_STATE_WORKING

        // With retry off, a banner that has never loaded is removed at its first failure. One that
        // has loaded before falls through to the retry counting.
        if (!mIsReloadWhenError && !mAdIsLoaded) {//--如果没有失败执行流程
            //--移除横幅
            AdManagerPao.removeBanner(mActivityName)
            return
        }

        // With the default maximum of 2 and a banner that has never loaded, the first two failures
        // raise the count to 1 and 2 and each schedules a retry; the third finds 2 ≥ 2 and removes
        // the banner.
        if (mAdRequestCount >= mMaxRequestCount) {//--如果加载次数达到最大值则停止重新加载
            if (mAdIsLoaded) {//--如果广告已经有展示成功，重置加载次数
                // A banner that has loaded before is not removed; its count restarts, and further
                // loads come only from the repeat ticker.
                mAdRequestCount = 0
            } else {
                //--移除横幅
                AdManagerPao.removeBanner(mActivityName)
            }
            return
        }

        //--计数+1
        mAdRequestCount++

        if (mRepeatLoader != null) {
            // Cancels a pending retry so repeated failures do not stack timers. The state stays
            // WORKING during the wait, so a running repeat ticker also keeps counting meanwhile.
            mRepeatLoader!!.unsubscribe()
        }
        //--mReloadSpace秒后重新加载广告
        mRepeatLoader = Observable.timer(mReloadSpace, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(mMainThread)
                .subscribe(Action1<Long> { loadAd() }, Action1<Throwable> { throwable -> throwable.printStackTrace() })
    }

    /**
     * 加载广告成功
     */
    override fun loadAdSuccess() {
        // Clears the failure count so later failures get the full retry allowance again, and
        // restarts the repeat countdown from 0.
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " loadAdSuccess")
        }

        //--广告已经加载成功
        mAdIsLoaded = true

        //--重置当前加载次数
        mAdRequestCount = 0

        //--重置计时器
        mCurrentRepeatTime = 0

        //--将状态设置为工作中
        mBannerState = BANNER_STATE_WORKING
    }

    /**
     * 生命周期 - 销毁
     */
    override fun onDestroy() {
        // Order matters: clearLoader resets the state to NONE, so DESTROY has to be set after it.
        // Reversed, the state would end as NONE and startLogic could restart a destroyed banner.
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onDestroy")
        }

        //--清除Loader
        clearLoader()

        //--将状态设置为销毁
        mBannerState = BANNER_STATE_DESTROY
    }

    /**
     * 当View从Window中移除时调用：生命周期 - 销毁
     */
    override fun onDetachedFromWindow() {
        // onDestroy runs before the superclass detach, as in the base class.
        onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * 生命周期 - 暂停
     */
    override fun onPause() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onPause")
        }

        //--加载过程中不允许暂停
        if (mBannerState != BANNER_STATE_WORKING) {
            // A pause that arrives during LOADING is ignored, so the banner is not paused once
            // that load finishes.
            return
        }

        //--将状态设置为暂停
        mBannerState = BANNER_STATE_PAUSE
    }

    /**
     * 生命周期 - 恢复
     */
    override fun onResume() {
        if (App.getDebugConfig().isOpenDebug) {
            LogUtil.inter(TimeUtil.getCurrentTime() + " / " + TAG + " onResume")
        }

        //--暂停状态下才允许回来
        if (mBannerState != BANNER_STATE_PAUSE) {
            // Only PAUSE goes back to WORKING; NONE, LOADING and DESTROY are left as they are.
            return
        }

        //--将状态设置为工作中
        mBannerState = BANNER_STATE_WORKING
    }

    /**
     * 清除Loader
     */
    override fun clearLoader() {
        // Cancels both timers and resets the state to NONE, which lets a later startLogic pass its
        // NONE check.
        if (mAdLoader != null) {
            mAdLoader!!.unsubscribe()
        }
        mAdLoader = null
        if (mRepeatLoader != null) {
            mRepeatLoader!!.unsubscribe()
        }
        mRepeatLoader = null

        //--重置状态
        mBannerState = BANNER_STATE_NONE
    }

    /**
     * Empty here, so explore does nothing unless a subclass overrides it.
     */
    override fun explore() {}
}
