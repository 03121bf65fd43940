/*
 * Forwards Play purchase calls to the plugin registered as "GooglePlayPurchases", found again on
 * each call. Without it, purchases read as not allowed and not paid.
 */
package com.jalnoren.plugins.pao

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import rx.Observer

/**
 * Facade of the Play purchases plugin; unpaid while it is absent.
 */
object GooglePlayPurchasesPao {
    private fun plugin() = BasePao.getPlugin("GooglePlayPurchases") as? IGooglePlayPurchases

    fun isAllow(): Boolean = plugin()?.isAllow() ?: false

    fun getSkuDetails(skuList: List<String>?) {
        plugin()?.getSkuDetails(skuList)
    }

    fun restorePurchase() {
        plugin()?.restorePurchase()
    }

    fun pay(productId: String?, observer: Observer<Boolean>?) {
        // Without the plugin the observer gets no call at all, not even an error.
        plugin()?.pay(productId, observer)
    }

    fun checkIsPaid(productId: String?): Boolean = plugin()?.checkIsPaid(productId) ?: false
}
