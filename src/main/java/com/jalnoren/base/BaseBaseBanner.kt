/*
 * Declares the abstract banner view that a subclass drives through load, result and lifecycle
 * calls, keeping shared state in protected fields: the current banner state (one of the five
 * constants), the activity name and whether an ad has ever loaded. Removing the view from its
 * window calls onDestroy, so teardown runs even when no caller invokes it directly.
 */
package com.jalnoren.base

import android.content.Context
import android.widget.RelativeLayout

/**
 * 横幅基类
 */
abstract class BaseBaseBanner : RelativeLayout {
    /**
     * States are plain Int values with nothing enforcing them, so any Int can be assigned to
     * mBannerState.
     */
    companion object {
        /*
         * 横幅状态 - 无
         */
        const val BANNER_STATE_NONE = 0
        /*
         * 横幅状态 - 工作中
         */
        const val BANNER_STATE_WORKING = 1
        /*
         * 横幅状态 - 暂停
         */
        const val BANNER_STATE_PAUSE = 2
        /*
         * 横幅状态 - 正在加载广告
         */
        const val BANNER_STATE_LOADING = 3
        /*
         * 横幅状态 - 销毁
         */
        const val BANNER_STATE_DESTROY = 4
    }
    /*
     * 横幅状态
     */
    protected var mBannerState: Int = BANNER_STATE_NONE
    /*
     * 活动名称
     */
    protected var mActivityName = ""
    /*
     * 广告是否加载成功
     */
    protected var mAdIsLoaded = false

    /*
     * 上下文
     */
    constructor(context: Context) : super(context)

    /**
     * 开始执行
     */
    abstract fun startLogic(isDelay: Boolean)

    /**
     * 开始执行
     */
    abstract fun startLogic()

    /**
     * 加载广告
     */
    abstract fun loadAd()

    /**
     * 加载广告成功
     */
    abstract fun loadAdSuccess()

    /**
     * 加载广告失败
     */
    abstract fun loadAdFail(errorMsg: String)

    /**
     * 清除Loader
     */
    abstract fun clearLoader()

    /**
     * 生命周期 - 暂停
     */
    abstract fun onPause()

    /**
     * 生命周期 - 回来
     */
    abstract fun onResume()

    /**
     * 生命周期 - 隐藏横幅
     */
    abstract fun explore()

    /**
     * 生命周期 - 销毁
     */
    abstract fun onDestroy()

    /**
     * 活动名称
     */
    var activityName: String
        get() = mActivityName
        set(activityName) {
            mActivityName = activityName
        }
    /**
     * 广告是否加载成功
     * @return
     */
    val adIsLoaded: Boolean
        get() = mAdIsLoaded

    /**
     * 设置广告是否加载成功
     */
    fun setAdIsLoaded() {
        // This is a one-way flag. Nothing in this class sets it back to false, so once set,
        // adIsLoaded stays true for the life of the view.
        mAdIsLoaded = true
    }

    /**
     * Defaults to true and is not read anywhere in this class.
     */
    var adIsShow = true

    /**
     * 当View从Window中移除时调用：生命周期 - 销毁
     */
    override fun onDetachedFromWindow() {
        // onDestroy runs first, then the normal View detach handling.
        onDestroy()
        super.onDetachedFromWindow()
    }
}
