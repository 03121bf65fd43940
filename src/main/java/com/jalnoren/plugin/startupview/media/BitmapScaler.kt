/*
 * Stretches a bitmap to exactly the given width and height with filtering, without keeping its
 * aspect ratio.
 */
package com.jalnoren.plugin.startupview.media

import android.graphics.Bitmap

/**
 * Scales the video's first frame to the screen.
 */
object BitmapScaler {
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
}
