// Stand-in for the larger app's account service (not held): each game account request is logged.
package com.jalnoren.managers

import com.jalnoren.utils.LogUtil

object Account4GameManager {
    private fun request(vararg parts: String?) = LogUtil.i("Account4GameManager", parts.joinToString(" "))

    fun postCheckUser() = request("postCheckUser")

    fun unsubscribe() = request("unsubscribe")

    fun postSendCode(phone: String) = request("postSendCode", phone)

    fun postLogin(phone: String, password: String?, code: String?, callback: Any?) =
        request("postLogin", phone, if (password.isNullOrEmpty()) "code" else "password")

    fun updateUserInfo(json: String) = request("updateUserInfo", json)

    fun postResetPassword(phone: String, code: String, password: String) = request("postResetPassword", phone)

    fun postUpdatePassword(oldPassword: String, newPassword: String) = request("postUpdatePassword")

    fun postUnregister(phone: String, code: String) = request("postUnregister", phone)
}
