// Stand-in for the larger app's math box plugin facade: only logs.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object MathCustomPao {
    fun playVideo(path: String?) {
        LogUtil.i("MathCustomPao", "playVideo $path")
    }
}
