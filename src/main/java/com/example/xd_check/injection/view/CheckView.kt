/*
 * Declares the callbacks a check screen uses to receive results. Each method takes one finished
 * value: a Boolean outcome, a single bean, or a list of beans. Because it extends BaseView, an
 * implementer can serve as the view side of an MVP pair.
 */
package com.example.xd_check.injection.view

import com.example.module_base.view.BaseView
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean

interface CheckView : BaseView {
    /**
     * Like the other Boolean callbacks here, it gets only a flag, so an implementer sees no error
     * detail beyond true or false.
     */
    fun workCorrect(result: Boolean)
/**
     * 查看自定义接口
     */
    fun userWorkInterface(result: ArrayList<CustomizationBean>)

    /**
     * 查看学号列表
     */
    fun studentList(result: StudentListBean)

    /**
     * 克隆检查系统题库
     */
    fun userWorkInterfacesystem(result : ArrayList<WrongAnalysisBean>)

    /**
     * 查看班级成员列表
     */
    fun userGroupList(result: ArrayList<UserGroupBean>)

    /**
     * Takes only a Boolean; any message shown to the user must be built by the implementer.
     */
    fun unfinishedWarn(result: Boolean)

    /**
     * 老师提交批改
     */
    fun revisalWarn(result: Boolean)

    /**
     * 查看每日打卡
     */
    fun dailyWork(result: ArrayList<DailyWorkBean>)
    /**
     * checkdailyWork
     */
    fun onedailyWork(result: ArrayList<OnedailyWorkBean>)

    /**
     * 查看每周打卡
     */
    fun weeklyWork(result: ArrayList<DailyWorkBean>)

    /**
     * 老师结算每周打卡
     */
    fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>)
}
