/*
 * Declares the Retrofit endpoints used by the home module. Each is a POST that yields the server's
 * ObjBean wrapper as an RxJava Observable, which HomeRepository returns and HomeServiceImpl
 * unwraps.
 */
package com.example.md_home.injection

import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HomeApi {

    /**
     * 班级列表
     */
    @POST("/teacher/userGradesList")
    @FormUrlEncoded
    fun userGradesList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 年级管理
     */
    @POST("/teacher/gradeList")
    fun gradeList(): Observable<ObjBean<String>>

    /**
     * 新建组别
     */
    @POST("/teacher/addGroup")
    @FormUrlEncoded
    fun addGroup(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 课本单元列表
     */
    @POST("/teacher/bookList")
    @FormUrlEncoded
    fun bookList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 布置作业设置
     */
    @POST("/teacher/wroksSetting")
    @FormUrlEncoded
    fun wroksSetting(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 新建作业
     */
    @POST("/teacher/addWork")
    @FormUrlEncoded
    fun addWork(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 查看单元作业
     */
    @POST("/teacher/unitWrok")
    @FormUrlEncoded
    fun unitWrok(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 查看单元小节作业
     */
    @POST("/teacher/sectionWrok")
    @FormUrlEncoded
    fun sectionWrok(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 封面作业
     */
    @POST("/teacher/addWorkCover")
    @FormUrlEncoded
    fun addWorkCover(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

}
