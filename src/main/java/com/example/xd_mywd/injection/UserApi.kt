/*
 * Declares the Retrofit endpoints for the teacher-side user features, each a POST under /teacher.
 * Most send one form field, keySign, so they need @FormUrlEncoded, which Retrofit requires
 * whenever @Field is used. selectVersions and labelList send no body. Every call yields an RxJava
 * Observable of ObjBean wrapping either a String or a Boolean. UserRepository passes that
 * Observable on, and UserServiceImpl unwraps it.
 */
package com.example.xd_mywd.injection

import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit resolves paths that start with a slash against the host of the base URL, so any path
 * segment in the base URL is dropped for these calls.
 */
interface UserApi {
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    @FormUrlEncoded
    @POST("/teacher/userGroupList")
    fun userGroupList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 获取同学信息
     */
    @FormUrlEncoded
    @POST("/teacher/mySchoolfellow")
    fun mySchoolfellow(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 添加群成员
     */
    @FormUrlEncoded
    @POST("/teacher/addGroupUser")
    fun addGroupUser(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 删除群成员
     */
    @FormUrlEncoded
    @POST("/teacher/dissolveGroupUser")
    fun dissolveGroupUser(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/teacher/userFeedback")
    fun userFeedback(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 版本更新
     */
    @POST("/teacher/selectVersions")
    fun selectVersions(): Observable<ObjBean<String>>

    /**
     * 请求验证码
     */
    @FormUrlEncoded
    @POST("/teacher/userSendSms")
    fun userSendSms(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/teacher/verifySms")
    fun verifySms(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/teacher/userpassword")
    fun userpassword(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 高拍仪推送（成功）
     */
    @FormUrlEncoded
    @POST("/teacher/inform")
    fun inform(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 获取消息推送模板
     */
    @FormUrlEncoded
    @POST("/teacher/selectPushnews")
    fun selectPushnews(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 消息推送列表
     */
    @FormUrlEncoded
    @POST("/teacher/informList")
    fun informList(@Field("keySign") keySign: String): Observable<ObjBean<String>>

    /**
     * 获取标签管理列表
     */
    @POST("/teacher/labelList")
    fun labelList(): Observable<ObjBean<String>>

    /**
     * Same shape as the other keySign calls; the wrapped result is a Boolean.
     */
    @FormUrlEncoded
    @POST("/teacher/informAffirms")
    fun informAffirms(@Field("keySign") keySign: String): Observable<ObjBean<Boolean>>

    /**
     * 反馈推送设置
     */
    @FormUrlEncoded
    @POST("/teacher/userSetting")
    fun userSetting(@Field("keySign") keySign: String): Observable<ObjBean<String>>
}
