package com.example.xd_mywd.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean
import io.reactivex.Observable
import javax.inject.Inject

/**
 * String payloads go through convert and Boolean ones through convertBoolean. userFeedback is the
 * one case where a String-typed ObjBean is passed to convertBoolean.
 */
class UserServiceImpl @Inject constructor() : UserService {
    /**
     * Field-injected after construction, so calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: UserRepository
    /**
     * 获取群名称等参数  /群详情/群成员
     */
    override fun userGroupList(ss: String): Observable<String> = repository.userGroupList(ss).convert()

    /**
     * 获取同学信息
     */
    override fun mySchoolfellow(ss: String): Observable<String> = repository.mySchoolfellow(ss).convert()

    /**
     * 添加群成员
     */
    override fun addGroupUser(ss: String): Observable<String> = repository.addGroupUser(ss).convert()

    /**
     * 删除群成员
     */
    override fun dissolveGroupUser(ss: String): Observable<Boolean> =
        repository.dissolveGroupUser(ss).convertBoolean()

    /**
     * 意见反馈
     */
    override fun userFeedback(ss: String): Observable<Boolean> = repository.userFeedback(ss).convertBoolean()

    /**
     * 版本更新
     */
    override fun selectVersions(): Observable<String> = repository.selectVersions().convert()

    /**
     * 请求验证码
     */
    override fun userSendSms(ss: String): Observable<Boolean> = repository.userSendSms(ss).convertBoolean()

    /**
     * 校验验证码
     */
    override fun verifySms(ss: String): Observable<Boolean> = repository.verifySms(ss).convertBoolean()

    /**
     * 修改密码
     */
    override fun userpassword(ss: String): Observable<Boolean> = repository.userpassword(ss).convertBoolean()

    /**
     * 高拍仪推送（成功）
     */
    override fun inform(ss: String): Observable<Boolean> = repository.inform(ss).convertBoolean()

    /**
     * 获取消息推送模板
     */
    override fun selectPushnews(ss: String): Observable<String> = repository.selectPushnews(ss).convert()

    /**
     * 消息推送列表
     */
    override fun informList(ss: String): Observable<String> = repository.informList(ss).convert()

    /**
     * Uses convertBoolean, matching the Boolean payload declared in UserApi.
     */
    override fun informAffirms(ss: String): Observable<Boolean> = repository.informAffirms(ss).convertBoolean()

    /**
     * 获取标签管理列表
     */
    override fun labelList(): Observable<String> = repository.labelList().convert()

    /**
     * 反馈推送设置
     */
    override fun userSetting(ss: String): Observable<String> = repository.userSetting(ss).convert()
}
