package com.example.xd_mywd.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Pass-through to UserApi that holds no state. Each method asks RetrofitFactory for its instance
 * and creates the UserApi proxy on every call. The returned Observable sends the request only when
 * subscribed, so threading and error handling are left to the subscriber.
 */
class UserRepository @Inject constructor() {
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    fun userGroupList(ss: String): Observable<ObjBean<String>> {
        // The result stays wrapped in ObjBean, and UserServiceImpl unwraps it.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userGroupList(ss)
    }

    /**
     * 获取同学信息
     */
    fun mySchoolfellow(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .mySchoolfellow(ss)
    }

    /**
     * 添加群成员
     */
    fun addGroupUser(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .addGroupUser(ss)
    }

    /**
     * 删除群成员
     */
    fun dissolveGroupUser(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .dissolveGroupUser(ss)
    }

    /**
     * 意见反馈
     */
    fun userFeedback(ss: String): Observable<ObjBean<String>> {
        // The payload is typed String here, yet UserServiceImpl reads it with convertBoolean.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userFeedback(ss)
    }

    /**
     * 版本更新
     */
    fun selectVersions(): Observable<ObjBean<String>> {
        // Takes no keySign, matching the body-less endpoint.
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .selectVersions()
    }

    /**
     * 请求验证码
     */
    fun userSendSms(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userSendSms(ss)
    }

    /**
     * 校验验证码
     */
    fun verifySms(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .verifySms(ss)
    }

    /**
     * 修改密码
     */
    fun userpassword(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userpassword(ss)
    }

    /**
     * 高拍仪推送（成功）
     */
    fun inform(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .inform(ss)
    }

    /**
     * 获取消息推送模板
     */
    fun selectPushnews(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .selectPushnews(ss)
    }

    /**
     * 消息推送列表
     */
    fun informList(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .informList(ss)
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
     * Has a Boolean payload, like dissolveGroupUser and the SMS and password calls.
     */
    fun informAffirms(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .informAffirms(ss)
    }

    /**
     * 反馈推送设置
     */
    fun userSetting(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance()
            .create(UserApi::class.java)
            .userSetting(ss)
    }
}
