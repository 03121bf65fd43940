/*
 * Retrofit callback for the update check. A successful response's "data" object replaces
 * UpdateManager.updateData, and a failure is only logged.
 */
package com.jalnoren.plugin.googleupdate.analytics

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalnoren.plugin.googleupdate.bean.UpdateDataBean
import com.jalnoren.utils.LogUtil
import com.jalnoren.utils.downloadutils.BBCallback
import retrofit2.Call
import retrofit2.Response

/**
 * Stores the server's force-update answer (no data: no update); a failure keeps the previous one.
 */
class UpdateCheckCallback : BBCallback<JsonObject>() {
    override fun onSuccess(call: Call<JsonObject>, response: Response<JsonObject>) {
        // A missing "data" parses to null and is replaced by a default UpdateDataBean. A response
        // with no body throws here.
        UpdateManager.updateData =
            Gson().fromJson(response.body()!!.get("data"), UpdateDataBean::class.java) ?: UpdateDataBean()
    }

    override fun onFail(msg: String) {
        LogUtil.i("PluginGoogleUpdate", "update check failed $msg")
    }
}
