/*
 * Counts one-second ticks on this handler's looper and calls endTimeAction on the sixth run, five
 * seconds after start; pause keeps the count, so the next start resumes instead of beginning again
 * at zero.
 */
package com.jalnoren.plugin.startupview.util

import android.os.Handler

/**
 * Desc: 倒计时处理类
 */
class CountdownHandler(private val endTimeAction: () -> Unit) : Handler(), Runnable {

    private var tickCount: Int = START_COUNT
    private var skipNextReset: Boolean = false

    /**
     * 终止倒计时
     */
    fun pause() {
        skipNextReset = true
        removeCallbacksAndMessages(null)
    }

    /**
     * 重置倒计时
     */
    fun reset() {
        removeCallbacksAndMessages(null)
        tickCount = START_COUNT
        skipNextReset = false
    }

    /**
     * 开始倒计时
     */
    fun start() {
        when {
            skipNextReset -> skipNextReset = false

            else -> reset()
        }

        //开启
        post(this)
    }

    override fun run() {
        // The next tick is posted before the check; when the count reaches five, reset removes
        // that pending post, so the loop stops once the action has run.
        postDelayed(this, 1000)
        if (tickCount >= MAX_TICKS) {
            // 恢复初始状态
            reset()
            // 执行回调
            endTimeAction()
        }
        // 计数+1
        tickCount++
    }

    companion object {
        /** 倒计时开始计数值 **/
        private const val START_COUNT = 0

        /** 倒计时结束计数值 **/
        private const val MAX_TICKS = 5
    }
}
