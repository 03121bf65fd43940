package com.jalnoren.plugin.googleplaypurchases.bean

/**
 * One product of the reported skuDetails JSON.
 */
class ProductDetailBean(val sku: String, val price: String)
