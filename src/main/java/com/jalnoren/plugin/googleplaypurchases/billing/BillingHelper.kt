/*
 * Wraps Play Billing for the plugin. connect builds one BillingClient on first use and runs the
 * given block once the client is ready. querySkuDetails and queryPurchasesByType hand their
 * answers to an Observer. launchPurchase fetches the product's details, opens the billing flow,
 * and parks its observer in payObserver until onPurchasesUpdated delivers the result.
 */
package com.jalnoren.plugin.googleplaypurchases.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalnoren.app.App
import com.jalnoren.utils.LogUtil
import rx.Observer

/**
 * Play Billing client: connects on demand and hands each answer to an rx Observer. A failed
 * setup or query reaches onError with the response code as message and the debug message as
 * cause.
 */
object BillingHelper : PurchasesUpdatedListener {

    /**
     * Built once and kept for the life of this object, which is also its purchases listener.
     */
    private var client: BillingClient? = null
    /**
     * Observer of the one purchase in flight. It is set when the flow opens and cleared by the
     * first update.
     */
    private var payObserver: Observer<List<Purchase>>? = null

    private fun error(result: BillingResult) =
        Throwable(result.responseCode.toString(), Throwable(result.debugMessage))

    private fun connect(onError: (Throwable) -> Unit, onReady: (BillingClient) -> Unit) {
        val billingClient = client ?: BillingClient.newBuilder(App.get()).setListener(this)
            .enablePendingPurchases().build().also { client = it }
        // A connected client runs the block at once. Otherwise the block runs only after setup
        // succeeds, and a failed setup goes to onError instead.
        if (billingClient.isReady) {
            onReady(billingClient)
            return
        }
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                LogUtil.i("BillingHelper", "setup " + result.responseCode)
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady(billingClient)
                } else {
                    onError(error(result))
                }
            }

            // Nothing is done on disconnect. The next connect call finds the client not ready and
            // starts the connection again.
            override fun onBillingServiceDisconnected() {}
        })
    }

    fun querySkuDetails(skuList: List<String>, type: String, observer: Observer<List<SkuDetails>>) {
        connect(observer::onError) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(type).build()
            it.querySkuDetailsAsync(params) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null list from billing is passed on as empty.
                    observer.onNext(list ?: emptyList())
                } else {
                    observer.onError(error(result))
                }
            }
        }
    }

    fun queryPurchasesByType(type: String, observer: Observer<List<Purchase>>) {
        connect(observer::onError) {
            it.queryPurchasesAsync(type) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    observer.onNext(list)
                } else {
                    observer.onError(error(result))
                }
            }
        }
    }

    /** All purchases of the type: the observer picks the product out. */
    fun queryPurchaseById(productId: String, type: String, observer: Observer<List<Purchase>>) {
        queryPurchasesByType(type, observer)
    }

    /**
     * Opens Play's purchase screen for the product; the purchases it reports go to the observer.
     */
    fun launchPurchase(activity: Activity?, productId: String, type: String, observer: Observer<List<Purchase>>) {
        querySkuDetails(listOf(productId), type, object : Observer<List<SkuDetails>> {
            override fun onCompleted() {}
            override fun onError(e: Throwable) = observer.onError(e)
            override fun onNext(list: List<SkuDetails>) {
                // With no product found or no activity, the observer gets an empty list, meaning
                // no purchase, and no flow opens.
                if (list.isEmpty() || activity == null) {
                    observer.onNext(emptyList())
                    return
                }
                // Stored before launching so that the update the flow triggers finds it. A second
                // launch before that update replaces the first observer.
                payObserver = observer
                // The client is non-null here, since this block only runs from connect after the
                // client was built and ready.
                client!!.launchBillingFlow(
                    activity, BillingFlowParams.newBuilder().setSkuDetails(list[0]).build()
                )
            }
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val observer = payObserver ?: return
        // Cleared before reporting, so each launch is answered once. Updates that arrive with no
        // pending launch are dropped.
        payObserver = null
        // A cancel is no purchase, not an error: its code (1) would read as paid.
        if (result.responseCode == BillingClient.BillingResponseCode.OK
            || result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A null purchase list, as a cancel can bring, is passed on as empty.
            observer.onNext(purchases ?: emptyList())
        } else {
            observer.onError(error(result))
        }
    }
}
