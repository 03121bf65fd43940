// Stand-in for the larger app's music box plugin facade: keeps the last video asked for.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object MusicBoxCustomPao {
    var lastVideo: String? = null
        private set

    fun playVideo(path: String?) {
        LogUtil.i("MusicBoxCustomPao", "playVideo $path")
        lastVideo = path
    }
}
