/*
 * Retrofit endpoints for login, sending and verifying an SMS code, and registration. Each one
 * posts a single form field, keySign.
 */
package com.jalvonia.xdtxls.injection

import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApi {
    @FormUrlEncoded
    @POST("/teacher/userLogin")
    fun login(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    @FormUrlEncoded
    @POST("/teacher/userSendSms")
    fun userSendSms(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    @FormUrlEncoded
    @POST("/teacher/verifySms")
    fun verifySms(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * As with the SMS calls, the registration result is an ObjBean wrapping a Boolean.
     */
    @FormUrlEncoded
    @POST("/teacher/registerUser")//账号注册
    fun registerUser(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>
}
