// Stand-in for the larger app's account logic plugin facade (eye-care mode): keeps the shown data.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

object AccountLogicPao {
    var eyeCareModel: String? = null
        private set

    fun showEyeCareModel(info: String?) {
        LogUtil.i("AccountLogicPao", "showEyeCareModel $info")
        eyeCareModel = info
    }

    fun hideEyeCareModel(animate: Boolean) {
        LogUtil.i("AccountLogicPao", "hideEyeCareModel $animate")
        eyeCareModel = null
    }
}
