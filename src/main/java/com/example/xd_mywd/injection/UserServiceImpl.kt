/*
 * Implements UserService by delegating each method to UserRepository and unwrapping the ObjBean
 * result through the module_base extensions. It uses convert for String payloads and
 * convertBoolean for Boolean ones. The repository's Observable is not subscribed here, so no
 * request is made until the caller subscribes.
 */
package com.example.xd_mywd.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean
import io.reactivex.Observable
import javax.inject.Inject

class UserServiceImpl @Inject constructor() : UserService {
    /**
     * On an instance created with a plain constructor call and never injected, the first method
     * call throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: UserRepository
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    override fun userGroupList(keySign: String): Observable<String> = repository.userGroupList(keySign).convert()

    /**
     * 获取同学信息
     */
    override fun mySchoolfellow(keySign: String): Observable<String> = repository.mySchoolfellow(keySign).convert()

    /**
     * 添加群成员
     */
    override fun addGroupUser(keySign: String): Observable<String> = repository.addGroupUser(keySign).convert()

    /**
     * 删除群成员
     */
    override fun dissolveGroupUser(keySign: String): Observable<Boolean> =
        repository.dissolveGroupUser(keySign).convertBoolean()

    /**
     * 意见反馈
     */
    override fun userFeedback(keySign: String): Observable<Boolean> = repository.userFeedback(keySign).convertBoolean()

    /**
     * 版本更新
     */
    override fun selectVersions(): Observable<String> = repository.selectVersions().convert()

    /**
     * 请求验证码
     */
    override fun userSendSms(keySign: String): Observable<Boolean> = repository.userSendSms(keySign).convertBoolean()

    /**
     * 校验验证码
     */
    override fun verifySms(keySign: String): Observable<Boolean> = repository.verifySms(keySign).convertBoolean()

    /**
     * 修改密码
     */
    override fun userpassword(keySign: String): Observable<Boolean> = repository.userpassword(keySign).convertBoolean()

    /**
     * 高拍仪推送（成功）
     */
    override fun inform(keySign: String): Observable<Boolean> = repository.inform(keySign).convertBoolean()

    /**
     * 获取消息推送模板
     */
    override fun selectPushnews(keySign: String): Observable<String> = repository.selectPushnews(keySign).convert()

    /**
     * 消息推送列表
     */
    override fun informList(keySign: String): Observable<String> = repository.informList(keySign).convert()

    /**
     * Uses convertBoolean because the repository returns ObjBean<Boolean> for this endpoint.
     */
    override fun informAffirms(keySign: String): Observable<Boolean> = repository.informAffirms(keySign).convertBoolean()

    /**
     * 获取标签管理列表
     */
    override fun labelList(): Observable<String> = repository.labelList().convert()

    /**
     * 反馈推送设置
     */
    override fun userSetting(keySign: String): Observable<String> = repository.userSetting(keySign).convert()
}
