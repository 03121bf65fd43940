package com.jalnoren.plugin.startupview.player

import android.media.MediaPlayer

/**
 * Desc: 视频操作接口类
 */
class MediaPlayerContracts {

    /**
     * 视频操作接口
     */
    interface MediaPlayerControl {

        /**
         * 设置视频资源
         */
        fun setSource(videoPath: String)

        /**
         * 播放 开始
         */
        fun start()

        /**
         * 播放 暂停
         */
        fun pause()

        /***
         * 视频播放状态
         */
        fun isPlaying(): Boolean

        /**
         * 获取视频时长
         */
        fun getDuration(): Int

        /**
         * 获取当前播放的位置
         */
        fun getCurrentPosition(): Int

        /**
         * 播放资源释放
         */
        fun release()
    }

    /**
     * 播放监听
     */
    interface MediaPlayerListener {
        /**
         * 播放准备完成
         */
        fun onPrepared()

        /**
         * 播放完成
         */
        fun onCompletion()

        /**
         * 开始播放
         */
        fun onStart()

        /**
         * Player播放停止
         */
        fun onStop()

        /**
         * 跳过开屏
         */
        fun onSkip()

        /**
         * 播放错误
         */
        fun onError(mp: MediaPlayer, what: Int, extra: Int)
    }

}
