/*
 * Maps the purchase plugin calls onto PurchaseManager and BillingHelper. Plugin start and
 * checkIsPaid query Play, and the paid state is read back from PurchaseManager. pay opens the
 * purchase flow with a PurchaseCheckObserver for the product.
 */
package com.jalnoren.plugin.googleplaypurchases

import com.android.billingclient.api.BillingClient
import com.jalnoren.app.App
import com.jalnoren.base.BasePlugin
import com.jalnoren.plugin.googleplaypurchases.billing.BillingHelper
import com.jalnoren.plugin.googleplaypurchases.purchase.PurchaseManager
import com.jalnoren.plugins.interfaces.IGooglePlayPurchases
import rx.Observer

/**
 * The Play purchases plugin ("GooglePlayPurchases"). Paid is only what Play Billing reports:
 * the purchases are queried at start and on each check.
 */
class PluginGooglePlayPurchases : BasePlugin(), IGooglePlayPurchases {

    override fun onCreate() {
        // Purchases are queried once at plugin start, with a null listener.
        PurchaseManager.queryPurchases(null)
    }

    /** True when the no-ads product is among the purchases billing reported. */
    override fun isAllow() = PurchaseManager.isPurchased("remove_ads")

    override fun getSkuDetails(skuList: List<String>?) {
        // A null list becomes an empty one; the query is not skipped.
        PurchaseManager.querySkuDetails(skuList ?: emptyList())
    }

    override fun restorePurchase() {
        PurchaseManager.restorePurchases()
    }

    override fun pay(productId: String?, observer: Observer<Boolean>?) {
        // A null product id becomes an empty string, and the purchase always uses the in-app
        // product type.
        BillingHelper.launchPurchase(
            App.get().curActivity, productId.orEmpty(), BillingClient.SkuType.INAPP,
            PurchaseManager.PurchaseCheckObserver(observer, productId.orEmpty())
        )
    }

    /** Answers from the last billing result and asks billing again, reporting its answer. */
    override fun checkIsPaid(productId: String?): Boolean {
        PurchaseManager.checkPurchase(productId.orEmpty(), null)
        return PurchaseManager.isPurchased(productId.orEmpty())
    }
}
