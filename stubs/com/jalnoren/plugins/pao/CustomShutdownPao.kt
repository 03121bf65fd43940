// Stand-in for the larger app's custom shutdown plugin facade: only logs.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object CustomShutdownPao {
    fun requestData() {
        LogUtil.i("CustomShutdownPao", "requestData")
    }
}
