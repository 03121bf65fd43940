package com.jalnoren.utils

/**
 * The parent centre's values in the key chain.
 */
object PCKeyChainUtils {
    /**
     * The stored value, or defValue when none is stored.
     */
    fun getValues(key: String, defValue: String): String =
        KeyChainUtil.get().getKeyChain(key).ifEmpty { defValue }
}
