/*
 * Contract for third-party sign-in and sign-out, each reporting its result to an RxJava Observer.
 */
package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.ThirdLoginDataBean
import rx.Observer

/**
 * 第三方登录接口
 */
interface IThirdAccount {
    fun signIn(observer: Observer<ThirdLoginDataBean?>?)
    fun signOut(listener: Observer<String?>?)
}
