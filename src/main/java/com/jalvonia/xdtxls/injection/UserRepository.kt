/*
 * Thin injectable repository that turns each user call into a Retrofit request through UserApi.
 */
package com.jalvonia.xdtxls.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import javax.inject.Inject

class UserRepository @Inject constructor() {
    /**
     * A new UserApi proxy is created from the shared RetrofitFactory instance on every call. By
     * the RxJava adapter's convention, the request runs when the returned Observable is
     * subscribed.
     */
    fun login(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).login(keySign)
    }

    fun userSendSms(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).userSendSms(keySign)
    }

    fun verifySms(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).verifySms(keySign)
    }
    fun registerUser(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).registerUser(keySign)
    }
}
