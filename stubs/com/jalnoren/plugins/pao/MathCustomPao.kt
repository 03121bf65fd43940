// Stand-in for the larger app's math box plugin facade: keeps the last video asked for.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object MathCustomPao {
    var lastVideo: String? = null
        private set

    fun playVideo(path: String?) {
        LogUtil.i("MathCustomPao", "playVideo $path")
        lastVideo = path
    }
}
