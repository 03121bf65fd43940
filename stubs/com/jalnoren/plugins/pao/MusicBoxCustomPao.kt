// Stand-in for the larger app's music box plugin facade: only logs.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object MusicBoxCustomPao {
    fun playVideo(path: String?) {
        LogUtil.i("MusicBoxCustomPao", "playVideo $path")
    }
}
