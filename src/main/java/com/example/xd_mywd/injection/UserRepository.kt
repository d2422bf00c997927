/*
 * Gives one method per UserApi endpoint and returns Retrofit's Observable unchanged, still wrapped
 * in ObjBean. Each method asks RetrofitFactory for its instance, creates a fresh UserApi proxy on
 * every call, and forwards keySign. With Retrofit's RxJava return type no request is sent until
 * the Observable is subscribed, so calling a method alone does nothing on the network.
 * UserServiceImpl takes these results and strips the wrapper.
 */
package com.example.xd_mywd.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

class UserRepository @Inject constructor() {
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    fun userGroupList(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userGroupList(keySign)
    }

    /**
     * 获取同学信息
     */
    fun mySchoolfellow(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .mySchoolfellow(keySign)
    }

    /**
     * 添加群成员
     */
    fun addGroupUser(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .addGroupUser(keySign)
    }

    /**
     * 删除群成员
     */
    fun dissolveGroupUser(keySign: String): Observable<ObjBean<Boolean>> {
        // Boolean-typed, like userSendSms, verifySms, userpassword, inform and informAffirms; the
        // other methods here carry a String payload.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .dissolveGroupUser(keySign)
    }

    /**
     * 意见反馈
     */
    fun userFeedback(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userFeedback(keySign)
    }

    /**
     * 版本更新
     */
    fun selectVersions(): Observable<ObjBean<String>> {
        // No keySign here, matching the body-less POST declared in UserApi.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .selectVersions()
    }

    /**
     * 请求验证码
     */
    fun userSendSms(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userSendSms(keySign)
    }

    /**
     * 校验验证码
     */
    fun verifySms(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .verifySms(keySign)
    }

    /**
     * 修改密码
     */
    fun userpassword(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userpassword(keySign)
    }

    /**
     * 高拍仪推送（成功）
     */
    fun inform(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .inform(keySign)
    }

    /**
     * 获取消息推送模板
     */
    fun selectPushnews(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .selectPushnews(keySign)
    }

    /**
     * 消息推送列表
     */
    fun informList(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .informList(keySign)
    }

    /**
     * 获取标签管理列表
     */
    fun labelList(): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .labelList()
    }

    /**
     * Follows the same pattern as the others; keySign is passed through as given, with no check
     * for an empty value.
     */
    fun informAffirms(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .informAffirms(keySign)
    }

    /**
     * 反馈推送设置
     */
    fun userSetting(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userSetting(keySign)
    }
}
