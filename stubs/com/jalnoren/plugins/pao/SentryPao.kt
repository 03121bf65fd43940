// Stand-in for the larger app's Sentry crash reporting facade: records each error in EVENTS and
// logs it.
package com.jalnoren.plugins.pao

import com.jalnoren.utils.LogUtil

class SentryPao {
    companion object {
        @JvmField
        val EVENTS: MutableList<String> = ArrayList()

        fun caughtLuaError(error: String?) = record("caughtLuaError $error")

        fun caughtU3dError(error: String?) = record("caughtU3dError $error")

        private fun record(event: String) {
            EVENTS.add(event)
            LogUtil.i("SentryPao", event)
        }
    }
}
