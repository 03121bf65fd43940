/*
 * A SurfaceView that plays a video from an app asset or a path through a MediaPlayer and reports
 * playback events to an optional listener. setSource and playAsset only record the source and its
 * type. Loading starts once the surface exists: prepare releases any old player, builds a new one,
 * sets its data source and calls prepareAsync. The prepared listener then seeks to a position
 * saved by pause, attaches the surface and starts. When the surface is destroyed the player is
 * released, and when it is created again the recorded source is prepared anew, resuming from the
 * saved position.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.jalnoren.plugin.startupview.player.MediaPlayerContracts.MediaPlayerControl
import com.jalnoren.plugin.startupview.player.MediaPlayerContracts.MediaPlayerListener

/**
 * 启动广告视频播放控件
 */
class StartupADVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyle: Int = 0) : SurfaceView(context, attrs, defStyle), MediaPlayerControl {

    private var surfaceHolder: SurfaceHolder? = null
    private var viewCache: HashMap<Int, View?>? = null
    var callback: MediaPlayerListener? = null
        set(value) {
            field = value
        }
    /**
     * This first player has no listeners or source; createPlayer replaces it on every prepare.
     */
    private var mediaPlayer = MediaPlayer()

    /**
     * 播放完成监听 onCompletion
     */
    private val onCompletionListener by lazy {
        object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                callback?.onCompletion()
            }
        }
    }

    /**
     * 播放准备 prepared
     */
    private val onPreparedListener by lazy {
        object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer?) {
                // Only a positive position saved by pause causes a seek, e.g. pause at 3200 ms,
                // surface recreated, new player seeks to 3200. The reset to POSITION_UNSET keeps
                // later prepares starting from zero.
                if (seekPosition > 0 && mp != null) {
                    mp.seekTo(seekPosition)
                    seekPosition = POSITION_UNSET
                }
                mp?.setDisplay(surfaceHolder)
                mp?.start()
            }
        }
    }

    /**
     * 播放失败监听 onError
     */
    private val onErrorListener by lazy {
        object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                callback?.onError(mp, what, extra)
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true
            }
        }
    }

    /**
     * 播放状态改变监听 onInfo
     */
    private val onInfoListener by lazy {
        object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                when (what) {
                    // The listener hears onPrepared and onStart only when the first video frame is
                    // drawn, not when preparation ends.
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        callback?.onPrepared()
                        callback?.onStart()
                    }
                }
                return true
            }
        }
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // The holder is stored before replaying the last recorded source, which completes a
            // setSource call made before the surface existed.
            surfaceHolder = holder
            prepare(dataPath, sourceType)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Any later surfaceCreated builds a new player through prepare.
            release()
        }
    }
    private var seekPosition: Int = POSITION_UNSET
    private var dataPath: String = ""//数据源,可为手机内存路径或 用户uri
    private var sourceType = SOURCE_PATH //数据源类型
    private lateinit var mContext: Context

    init {
        mContext = context
        addSurfaceCallback()
    }

    private fun createPlayer() {
        mediaPlayer = MediaPlayer().apply {
            setScreenOnWhilePlaying(true)
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnCompletionListener(onCompletionListener)
            setOnErrorListener(onErrorListener)
            setOnPreparedListener(onPreparedListener)
            setOnInfoListener(onInfoListener)
        }
    }

    /**
     * 添加SurfaceHolder.Callback
     */
    private fun addSurfaceCallback() {
        holder?.also {
            it.addCallback(surfaceCallback)
        }
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer.currentPosition
    }

    override fun getDuration(): Int {
        return mediaPlayer.duration
    }

    /**
     * 加载 asset 视频文件
     */
    fun playAsset(path: String) {
        prepare(path, SOURCE_ASSET)
    }

    /**
     * 加载 文件 视频文件
     */
    override fun setSource(path: String) {
        prepare(path, SOURCE_PATH)
    }

    private fun prepare(path: String, type: Int) {
        dataPath = path
        sourceType = type
        // Path and type are stored before this guard so surfaceCreated can replay them; with an
        // empty path or no surface yet nothing more happens.
        if (TextUtils.isEmpty(path) || surfaceHolder == null) return
        // The previous player is reset and released before createPlayer swaps in a new one.
        release()
        try {
            createPlayer()
            mediaPlayer?.also {
                when (type) {
                    SOURCE_ASSET -> {
                        // The asset descriptor's offset and length pick the asset's bytes out of
                        // the file it lives in. The finally block closes the descriptor whether or
                        // not setDataSource throws.
                        val openFd = mContext.assets.openFd(path)
                        try {
                            it.setDataSource(openFd.fileDescriptor, openFd.startOffset, openFd.length)
                        } finally {
                            openFd.close()
                        }
                    }
                    SOURCE_PATH -> {
                        it.setDataSource(path)
                    }
                    // SOURCE_DEFAULT takes the same route as SOURCE_PATH.
                    SOURCE_DEFAULT -> {
                        it.setDataSource(path)
                    }
                }
                // Preparation runs asynchronously; playback begins in onPreparedListener.
                it.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Setup failures reach the same onError callback as player errors, with
            // MEDIA_ERROR_UNKNOWN and an extra of 0.
            callback?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        }
    }

    override fun start() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun pause() {
        try {
            mediaPlayer?.also {
                it.pause()
                // Saving the position lets the next prepare, e.g. after the surface is recreated,
                // resume at this point.
                seekPosition = it.currentPosition
                callback?.onStop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        try {
            mediaPlayer?.also {
                // reset comes before release. After this call the field still holds the released
                // player until prepare creates a new one.
                it.reset()
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    /**
     * 通过id返回缓存中对应的view或者调用findViewById
     */
    fun findCachedView(id: Int): View? {
        // The map is created on first use.
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null lookup result is stored but still reads back as null, so an id with no view is
        // searched again on every call.
        if (null == view) {
            view = findViewById(id)
            viewCache!![id] = (view)
        }
        return view
    }

    /**
     * 清除view缓存
     */
    fun clearViewCache() {
        // After clearing, later calls look every view up again through findViewById.
        viewCache?.also {
            it.clear()
        }
    }

    companion object {
        /**
         * At -1 this value fails the greater-than-zero check in onPrepared, so no seek happens.
         */
        const val POSITION_UNSET = -1
        const val SOURCE_ASSET = 2
        const val SOURCE_PATH = 3
        const val SOURCE_DEFAULT = 1
    }
}
