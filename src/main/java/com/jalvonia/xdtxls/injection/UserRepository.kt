package com.jalvonia.xdtxls.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Creates a UserApi proxy from the shared RetrofitFactory on every call. Each method returns the
 * raw ObjBean stream, and the request runs on subscribe.
 */
class UserRepository @Inject constructor() {
    fun login(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).login(ss)
    }

    fun userSendSms(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).userSendSms(ss)
    }

    fun verifySms(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).verifySms(ss)
    }
    fun registerUser(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(UserApi::class.java).registerUser(ss)
    }
}
