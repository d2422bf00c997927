/*
 * Declares the Retrofit endpoints for the teacher screens. Each one posts a single form field,
 * keySign, and returns an ObjBean wrapping a String payload.
 */
package com.example.xd_wrong.injection

import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

// 网络访问API
interface WrongApi {

    @FormUrlEncoded
    @POST("/teacher/userGroupList")
    fun userGroupList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    @FormUrlEncoded
    @POST("/teacher/mistakesGroupList")
    fun mistakesGroupList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    @FormUrlEncoded
    @POST("/teacher/mySchoolfellow")
    fun mySchoolfellow(@Field("keySign") keySign: String): Observable<ObjBean<String>>


}
