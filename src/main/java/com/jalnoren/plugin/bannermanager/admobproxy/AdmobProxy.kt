/*
 * Treats Admob as usable only when the Google Mobile Ads MobileAds class can be found and the
 * config has both a non-empty app id and ad unit id.
 */
package com.jalnoren.plugin.bannermanager.admobproxy

import android.text.TextUtils
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.plugin.bannermanager.core.AdProxy

/**
 * Admob广告代理，校验Admob的sdk及广告参数
 */
class AdmobProxy(adConfigItemBean: AdConfigItemBean) : AdProxy("Admob", adConfigItemBean) {

    override val isConfigValid: Boolean
        get() = !TextUtils.isEmpty(adConfigItem.adAppId) && !TextUtils.isEmpty(adConfigItem.adUnitId)

    override val sdkClassNames: Array<String>
        get() = arrayOf("com.google.android.gms.ads.MobileAds")

}
