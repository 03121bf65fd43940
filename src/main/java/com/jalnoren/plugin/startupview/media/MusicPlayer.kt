package com.jalnoren.plugin.startupview.media

import android.media.MediaPlayer
import android.text.TextUtils
import com.jalnoren.app.App

/**
 * Wraps one MediaPlayer, created on first use and reused for every source.
 */
class MusicPlayer {

	/**
	 * 0、MediaPlayer创建之后处于“空闲状态”
	 * 1、setDataSource后处于“初始化”状态
	 * 2、然后开始“准备状态”
	 * 3、有两种准备方式prepare()和prepareAsync()
	 * 第1中是同步的，意味着调用者的线程被阻塞直到准备完毕（同步），适用于数据源较小所准备时间短的情况；
	 * 第2种是非阻塞的，通过回调函数告诉调用者已经准备完毕（异步），适用于准备时间较长的情况
	 * 4、“准备状态”之后就是“播放状态”；
	 * “播放状态”可以被暂停进入“暂停状态”。
	 */
	//MediaPlayer状态标识，用于暂停和继续播放音频
	private var resumeOnStart = false

	/**
	 * The callback is read when each event arrives, so it can be replaced at any time.
	 */
	var callback: PlayerCallback? = null
		set(value) {
			field = value
		}

	private val mediaPlayerLazy: Lazy<MediaPlayer> = lazy {
		MediaPlayer().apply {
			setLooping(false)
			setOnCompletionListener(PlaybackStopListener)
			setOnPreparedListener(EmptyPreparedListener)
			setOnInfoListener { _, what, _ ->
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					callback?.onPlayStarted()
				}
				true
			}
			// 播放结束
			setOnCompletionListener {
				callback?.onPlayCompleted()
			}
		}
	}

	enum class PlayerSourceType {
		HTTP,       //网络地址
		ASSET,      //assets 目录下的文件
		FILE        //存储里面的文件
	}

	interface PlayerCallback {
		/** 播放开始 */
		fun onPlayStarted()

		/** 播放结束 */
		fun onPlayCompleted()
	}

	/** 播放在线音频 */
	fun playFromUrl(url: String) {
		playSource(PlayerSourceType.HTTP, url)
	}

	/** 播放存储里面的文件 */
	fun playFromFile(filePath: String) {
		playSource(PlayerSourceType.FILE, filePath)
	}

	/** 播放assets 目录下的文件 */
	fun playFromAsset(assetPath: String) {
		playSource(PlayerSourceType.ASSET, assetPath)
	}

	/** 播放音频 */
	private fun playSource(sourceType: PlayerSourceType, audioPath: String) {
		// An empty path is ignored and any current playback keeps going.
		if (TextUtils.isEmpty(audioPath)) return
		try {
			mediaPlayer?.apply {
				//检测是否处于播放状态，如果是，则停止当前音频，播放新的音频
				if (isPlaying) stop()
				//重置mediaPlayer
				reset()
				when (sourceType) {
					// 播放网络音频
					PlayerSourceType.HTTP -> setDataSource(audioPath)
					// 播放assets 目录下的音频
					PlayerSourceType.ASSET -> {
						// An asset inside the APK is played through its descriptor with offset and
						// length; openFd throws for a compressed asset.
						val assetFileDescriptor = App.get().assets.openFd(audioPath)
						try {
							setDataSource(assetFileDescriptor!!.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length)
						} finally {
							//设置完数据源就关闭
							assetFileDescriptor.close()
						}
					}
					// 播放存储地址的音频
					PlayerSourceType.FILE -> setDataSource(audioPath)
				}
				//同步准备，会阻塞线程
				prepare()
				start()
				// Audio has no video rendering start info, so its start is told here.
				if (videoWidth == 0) callback?.onPlayStarted()
			}
		} catch (e: Exception) {
			// Failures are logged and end the play, as a player error with no error listener does; the
			// next play resets the player anyway.
			e.printStackTrace()
			callback?.onPlayCompleted()
		}
	}

	/**
	 * 暂停播放后继续播放
	 */
	fun resume() {
		mediaPlayer?.apply {
			try {
				//处于暂停状态，则继续播放
				if (resumeOnStart) {
					// Resumes only after pause() actually paused playback.
					start()
					resumeOnStart = false
				}
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * 释放MediaPlayer
	 */
	fun release() {
		try {
			// Calling this creates the player if it was never used.
			mediaPlayer?.apply {
				// Unlike stop(), reset() doesn't throw when idle or after an error, so release() runs.
				reset()
				release()
			}
		} catch (e: IllegalStateException) {
			e.printStackTrace()
		}
	}

	/**
	 * 暂停播放
	 */
	fun pause() {
		mediaPlayer?.apply {
			try {
				//处于播放状态
				if (isPlaying) {
					pause()
					// Set only when playback was really running, so resume() does nothing
					// otherwise.
					resumeOnStart = true
				}
			} catch (e: IllegalStateException) {
				e.printStackTrace()
			}
		}
	}

	/**
	 * 是否正在播放状态
	 */
	val isPlaying: Boolean
		get() {
			return mediaPlayer?.isPlaying == true
		}

	/** 设置是否循环播放 */
	fun setLooping(looping: Boolean) {
		mediaPlayer?.setLooping(looping)
	}

	/**
	 * Never null, since the lazy always builds a player.
	 */
	private val mediaPlayer: MediaPlayer?
		get() = mediaPlayerLazy.value
}
