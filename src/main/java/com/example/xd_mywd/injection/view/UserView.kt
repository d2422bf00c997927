/*
 * Callbacks a user screen implements to receive presenter results: success flags for SMS,
 * password, group dissolve and feedback requests, version data, a string from adding a group user,
 * and classmate and group lists.
 */
package com.example.xd_mywd.injection.view

import com.example.module_base.version.VersionBean
import com.example.module_base.view.BaseView
import com.example.provider.bean.UserGroupBean
import com.example.xd_mywd.bean.SchoolfellowBean

interface UserView:BaseView {

    fun verifySms(result:Boolean)

    fun userpassword(result:Boolean)

    fun selectVersions(result: VersionBean)

    fun dissolveGroupUser(result:Boolean)

    fun addGroupUser(result:String)

    fun mySchoolfellow(result:ArrayList<SchoolfellowBean>)

    fun userFeedback(result:Boolean)

    fun userSendSms(result:Boolean)

    fun userGroupList(result:ArrayList<UserGroupBean>)

}
