/*
 * Declares the teacher-side endpoints as Retrofit form-encoded POSTs, each sending a single
 * keySign form field. Each returns an Observable of ObjBean. Seven calls carry a String payload,
 * and revisalWarn, unfinishedWarn and workCorrect carry a Boolean.
 */
package com.example.xd_check.injection

import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CheckApi {
    /**
     * Each path begins with a slash, so Retrofit resolves it against the host root of the base URL
     * and drops any path segment the base URL has.
     */
    @POST("/teacher/userGroupList")
    @FormUrlEncoded
    fun userGroupList(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/onedailyWork")
    @FormUrlEncoded
    fun onedailyWork(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/dailyWork")
    @FormUrlEncoded
    fun dailyWork(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/oneweeklyWork")
    @FormUrlEncoded
    fun oneweeklyWork(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/weeklyWork")
    @FormUrlEncoded
    fun weeklyWork(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/studentList")
    @FormUrlEncoded
    fun studentList(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/revisalWarn")
    @FormUrlEncoded
    fun revisalWarn(@Field("keySign") keySign:String): Observable<ObjBean<Boolean>>

    @POST("/teacher/userWorkInterface")
    @FormUrlEncoded
    fun userWorkInterface(@Field("keySign") keySign:String): Observable<ObjBean<String>>

    @POST("/teacher/unfinishedWarn")
    @FormUrlEncoded
    fun unfinishedWarn(@Field("keySign") keySign:String): Observable<ObjBean<Boolean>>

    @POST("/teacher/workCorrect")
    @FormUrlEncoded
    fun workCorrect(@Field("keySign") keySign:String): Observable<ObjBean<Boolean>>
}
