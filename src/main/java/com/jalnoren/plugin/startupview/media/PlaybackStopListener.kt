/*
 * Stops and resets a player after playback completes, returning it to idle.
 */
package com.jalnoren.plugin.startupview.media

import android.media.MediaPlayer

internal object PlaybackStopListener : MediaPlayer.OnCompletionListener {
	override fun onCompletion(mp: MediaPlayer) {
		mp.stop()
		mp.reset()
	}
}
