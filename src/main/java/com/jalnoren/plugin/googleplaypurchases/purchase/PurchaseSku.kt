package com.jalnoren.plugin.googleplaypurchases.purchase

import com.android.billingclient.api.Purchase

/**
 * The purchased product: billing 4 lists a purchase's SKUs, one for an in-app product.
 */
val Purchase.sku: String
    get() = skus[0]
