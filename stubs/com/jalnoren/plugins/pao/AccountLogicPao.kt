// Stand-in for the larger app's account logic plugin facade (eye-care mode): only logs.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object AccountLogicPao {
    fun showEyeCareModel(info: String?) {
        LogUtil.i("AccountLogicPao", "showEyeCareModel $info")
    }

    fun hideEyeCareModel(animate: Boolean) {
        LogUtil.i("AccountLogicPao", "hideEyeCareModel $animate")
    }
}
