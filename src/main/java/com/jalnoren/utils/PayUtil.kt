package com.jalnoren.utils

/**
 * Pay switch from the ad switch answer.
 */
object PayUtil {
    /**
     * Pay-to-remove-ads is open when the stored switch pay4ad_state is "1".
     */
    fun isPayOpen(): Boolean = "1" == SpUtil.getString("pay4ad_state", "0")
}
