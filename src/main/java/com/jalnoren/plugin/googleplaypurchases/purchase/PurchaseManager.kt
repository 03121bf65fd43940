/*
 * Queries Google Play in-app purchases through BillingHelper and hands each result either to a
 * caller's rx Observer or, when none is given, to PurchaseReporter. The restore path rebuilds the
 * shared purchasedSkus list that isPurchased reads, and it saves whether "remove_ads" is owned
 * through SpUtil and a PluginManager onActivityResult call. restorePurchases shows a loading
 * dialog, then checks "remove_ads"; PurchaseResultObserver dismisses the dialog, saves the state
 * and shows a toast. recordNboEvent sends analytics once per process, on the first restore result
 * in an NBO app.
 */
package com.jalnoren.plugin.googleplaypurchases.purchase

import android.text.TextUtils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.managers.PluginManager
import com.jalnoren.plugin.googleplaypurchases.R
import com.jalnoren.plugin.googleplaypurchases.billing.BillingHelper
import com.jalnoren.plugin.googleplaypurchases.billing.PurchaseReporter
import com.jalnoren.plugin.googleplaypurchases.bean.ProductDetailBean
import com.jalnoren.plugins.pao.GooglePlayNBOPao
import com.jalnoren.utils.SpUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.google.gson.Gson

import rx.Observer

object PurchaseManager {

    /**
     * Only RestorePurchasesObserver.onNext fills this list, and it clears the list first;
     * isPurchased reads it. Until a restore succeeds the list is empty, so isPurchased returns
     * false.
     */
    private var purchasedSkus: ArrayList<String> = ArrayList()
    /**
     * Once set, recordNboEvent does nothing for the rest of the object's lifetime.
     */
    private var nboRecorded = false

    /**
     * Keeps the list free of duplicates: two purchases with sku "a" leave one entry.
     */
    private fun addSku(sku: String) {
        if (purchasedSkus.contains(sku)) {
            return
        }
        purchasedSkus.add(sku)
    }

    /**
     * Maps each SkuDetails to its sku and price, in input order. An empty input gives an empty
     * list, which Gson serializes as "[]".
     */
    private fun buildProductDetails(list: List<SkuDetails>): List<ProductDetailBean> {
        val result: MutableList<ProductDetailBean> = ArrayList()
        for (skuDetails in list) {
            result.add(
                ProductDetailBean(
                    skuDetails.sku,
                    skuDetails.price
                )
            )
        }
        return result
    }

    /**
     * Returns nothing; SkuDetailsObserver reports the result as JSON through PurchaseReporter.
     */
    fun querySkuDetails(skuList: List<String>) {
        BillingHelper.querySkuDetails(
            skuList,
            BillingClient.SkuType.INAPP,
            SkuDetailsObserver()
        )
    }

    /**
     * A null observer sends the result to PurchaseReporter instead. On success, purchasedSkus and
     * the no-ad state are refreshed either way.
     */
    fun queryPurchases(observer: Observer<ArrayList<String>>?) {
        BillingHelper.queryPurchasesByType(
            BillingClient.SkuType.INAPP,
            RestorePurchasesObserver(observer)
        )
    }

    /**
     * A linear scan of the cache, so it reflects only the last successful restore and does not
     * query Play.
     */
    fun isPurchased(productId: String): Boolean {
        for (id in purchasedSkus) {
            if (id == productId) {
                return true
            }
        }
        return false
    }

    /**
     * The lock is the PurchaseManager object's monitor, so concurrent callers enter
     * queryPurchaseById one at a time.
     */
    @Synchronized
    fun checkPurchase(productId: String, observer: Observer<Boolean>?) {
        BillingHelper.queryPurchaseById(
            productId = productId,
            type = BillingClient.SkuType.INAPP,
            observer = PurchaseCheckObserver(observer, productId)
        )
    }

    fun restorePurchases() {
        // The dialog is built only when a main activity exists; a null dialog makes DialogShowTask
        // and the later dismiss lambdas do nothing.
        val loadingDialog = if (App.get().mainActivity != null) LoadingDialog.Builder().create(
                App.get().mainActivity
            ) else null
        // Showing goes through UIUtil.postTaskSafely, and so does dismissal in
        // PurchaseResultObserver.
        UIUtil.postTaskSafely(DialogShowTask(loadingDialog))
        // Only "remove_ads" is checked. Because the observer is non-null, PurchaseCheckObserver
        // passes true or false here instead of reporting.
        checkPurchase("remove_ads", PurchaseResultObserver(loadingDialog))
    }

    /**
     * Stores the flag, then notifies plugins with request code 9009 and result code 1 when owned,
     * 0 otherwise.
     */
    private fun saveNoAdState(hasNoAd: Boolean) {
        SpUtil.putBoolean("PLUGIN_GOOGLEPLAYNB0_NOAD", hasNoAd)
        PluginManager.get().onActivityResult(null, 9009, if (hasNoAd) 1 else 0, null)
    }

    /**
     * 仅在首次调用时统计查询结果
     */
    private fun recordNboEvent(
        isSuccess: Boolean,
        isPurchase: Boolean,
        time: String
    ) {
        // The flag is set before anything is sent, so only the first result counts, even when it
        // was a failure.
        if (!nboRecorded && GooglePlayNBOPao.isNBOApp()) {
            nboRecorded = true
            // The time event is skipped when there is no time string; the error path and the
            // not-owned path both pass "".
            if (!TextUtils.isEmpty(time)) {
                AiolosAnalytics.get().recordEvent(
                    "ac20bfab-0139-44fd-ba9e-92392bd58001", time
                )
            }
            // Labels are success or failure of the query and member or non-member.
            AiolosAnalytics.get().recordEvent(
                "77B270F0-C825-AE2E-1323-62C9198487ED",
                if (isSuccess) "获取成功" else "获取失败",
                if (isPurchase) "会员" else "非会员"
            )
        }
    }

    /**
     * Wraps the show call in a Runnable so it can be posted.
     */
    class DialogShowTask(dialog: LoadingDialog?) : Runnable {
        private val dialog: LoadingDialog?

        init {
            this.dialog = dialog
        }

        override fun run() {
            if (dialog != null) {
                dialog.show()
            }
        }
    }

    class PurchaseResultObserver(dialog: LoadingDialog?) : Observer<Boolean> {
        private val dialog: LoadingDialog?

        init {
            this.dialog = dialog
        }

        /**
         * For true: post the dismissal, save the no-ad state as owned, then show the success
         * toast.
         */
        private fun onPurchaseResult(purchaseSuccess: Boolean) {
            UIUtil.postTaskSafely {
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            saveNoAdState(purchaseSuccess)
            if (purchaseSuccess) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_success))
            } else {
                ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
            }
        }

        override fun onCompleted() {}
        /**
         * No state is saved on error, so the stored no-ad flag keeps its previous value.
         */
        override fun onError(e: Throwable?) {
            UIUtil.postTaskSafely {
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            e?.printStackTrace()
            ToastUtil.showToastShort(UIUtil.getString(R.string.google_purchases_purchase_fail))
        }

        override fun onNext(purchaseSuccess: Boolean) {
            onPurchaseResult(purchaseSuccess)
        }
    }

    class PurchaseCheckObserver(
        private val observer: Observer<Boolean>?,
        private val productId: String
    ) : Observer<List<Purchase>> {

        override fun onCompleted() {}
        /**
         * With no observer, the error message is used as the status code and the cause's message
         * as the description.
         */
        override fun onError(e: Throwable) {
            if (observer == null) {
                PurchaseReporter.reportPurchaseResult(
                    statusCode = e.message!!,
                    desc = e.cause?.message,
                    productId = productId
                )
            } else {
                observer.onError(e)
            }
        }

        /**
         * The return inside the inline forEach lambda exits onNext itself. For productId
         * "remove_ads" and list [x, remove_ads], this gives "1" or true once. No match or an empty
         * list gives "0" or false.
         */
        override fun onNext(purchaseList: List<Purchase>) {
            purchaseList.forEach {
                if (it.sku == productId) {
                    if (observer == null) {
                        PurchaseReporter.reportPurchaseResult(
                            statusCode = 1.toString(),
                            desc = "",
                            productId = it.sku
                        )
                    } else {
                        observer.onNext(true)
                    }
                    return
                }
            }
            if (observer == null) {
                PurchaseReporter.reportPurchaseResult(
                    statusCode = 0.toString(),
                    desc = "",
                    productId = productId
                )
            } else {
                observer.onNext(false)
            }
        }
    }

    class SkuDetailsObserver : Observer<List<SkuDetails>> {
        override fun onCompleted() {}
        /**
         * An error reports an empty string, which is distinct from "[]" for an empty result.
         */
        override fun onError(e: Throwable?) {
            PurchaseReporter.reportSkuDetails(skuDetailsJson = "")
        }

        override fun onNext(skuDetailsList: List<SkuDetails>) {
            val result = buildProductDetails(skuDetailsList)
            val jsonString = Gson().toJson(result)
            PurchaseReporter.reportSkuDetails(skuDetailsJson = jsonString)
        }
    }

    class RestorePurchasesObserver(private val observer: Observer<ArrayList<String>>?) :
        Observer<List<Purchase>> {
        override fun onCompleted() {}
        /**
         * On error purchasedSkus is left unchanged, and the one-time analytics is used up with a
         * failure result.
         */
        override fun onError(e: Throwable) {
            if (observer == null) {
                PurchaseReporter.reportRestoreResult(
                    statusCode = e.message!!,
                    desc = e.cause?.message,
                    list = null
                )
            } else {
                observer.onError(e)
            }
            recordNboEvent(false, false, "")
        }

        override fun onNext(purchasesList: List<Purchase>) {
            // Cleared before rebuilding so that skus Play no longer returns drop out of the cache.
            purchasedSkus.clear()
            var nbo: Purchase? = null
            for (purchase in purchasesList) {
                // If several purchases are "remove_ads", the last one wins, and its purchaseTime
                // is recorded.
                if (purchase.sku == "remove_ads") {
                    nbo = purchase
                }
                addSku(purchase.sku)
            }
            // The observer receives the shared list itself, so a later restore clears and refills
            // what it holds.
            if (observer == null) {
                PurchaseReporter.reportRestoreResult(
                    statusCode = 1.toString(),
                    desc = "",
                    list = purchasedSkus
                )
            } else {
                observer.onNext(purchasedSkus)
            }
            saveNoAdState(nbo != null)
            // The purchase time is turned into its decimal string; "" when not owned, which skips
            // the time event.
            val purchaseTime = nbo?.purchaseTime?.toString() ?: ""
            recordNboEvent(true, nbo != null, purchaseTime)
        }
    }

}
