/*
 * Forwards purchase, SKU and restore answers to the engine through Router. Purchase and restore
 * results are packed into a JSON object built from a map, with a new Gson per call.
 */
package com.jalnoren.plugin.googleplaypurchases.billing

import com.google.gson.Gson
import com.jalnoren.bbmodule.system.route.Router

/**
 * Hands billing answers on to the game engine as the events "purchaseResult", "skuDetails" and
 * "restoreResult" (JSON data).
 */
object PurchaseReporter {

    fun reportPurchaseResult(statusCode: String, desc: String?, productId: String) {
        Router.get().notifyEngine(
            "purchaseResult",
            Gson().toJson(mapOf("statusCode" to statusCode, "desc" to desc, "productId" to productId))
        )
    }

    /**
     * The SKU details string is sent unchanged; no JSON is built here.
     */
    fun reportSkuDetails(skuDetailsJson: String) {
        Router.get().notifyEngine("skuDetails", skuDetailsJson)
    }

    fun reportRestoreResult(statusCode: String, desc: String?, list: List<String>?) {
        Router.get().notifyEngine(
            "restoreResult",
            Gson().toJson(mapOf("statusCode" to statusCode, "desc" to desc, "list" to list))
        )
    }
}
