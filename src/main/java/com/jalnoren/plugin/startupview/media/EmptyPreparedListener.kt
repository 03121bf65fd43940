/*
 * A prepared listener that ignores the event, for players needing no action.
 */
package com.jalnoren.plugin.startupview.media

import android.media.MediaPlayer

internal object EmptyPreparedListener : MediaPlayer.OnPreparedListener {
	override fun onPrepared(mp: MediaPlayer) {}
}
