/*
 * Defines the user operations the rest of the code calls, returning the unwrapped payload as an
 * Observable of String or Boolean instead of ObjBean.
 */
package com.example.xd_mywd.injection

import io.reactivex.Observable

/**
 * UserServiceImpl fills this in. userFeedback is the one method typed Boolean here whose
 * repository call returns a String payload, so its implementation goes through convertBoolean.
 */
interface UserService {
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    fun userGroupList(keySign: String): Observable<String>

    /**
     * 获取同学信息
     */
    fun mySchoolfellow(keySign: String): Observable<String>

    /**
     * 添加群成员
     */
    fun addGroupUser(keySign: String): Observable<String>

    /**
     * 删除群成员
     */
    fun dissolveGroupUser(keySign: String): Observable<Boolean>

    /**
     * 意见反馈
     */
    fun userFeedback(keySign: String): Observable<Boolean>

    /**
     * 版本更新
     */
    fun selectVersions(): Observable<String>

    /**
     * 请求验证码
     */
    fun userSendSms(keySign: String): Observable<Boolean>

    /**
     * 校验验证码
     */
    fun verifySms(keySign: String): Observable<Boolean>

    /**
     * 修改密码
     */
    fun userpassword(keySign: String): Observable<Boolean>

    /**
     * 高拍仪推送（成功）
     */
    fun inform(keySign: String): Observable<Boolean>

    /**
     * 获取消息推送模板
     */
    fun selectPushnews(keySign: String): Observable<String>

    /**
     * 消息推送列表
     */
    fun informList(keySign: String): Observable<String>

    /**
     * 获取标签管理列表
     */
    fun labelList(): Observable<String>

    /**
     * Resolves to a Boolean, like the SMS and password calls.
     */
    fun informAffirms(keySign: String): Observable<Boolean>

    /**
     * 反馈推送设置
     */
    fun userSetting(keySign: String): Observable<String>
}
