/*
 * Callbacks a screen implements, on top of BaseView, to receive each list that WrongPresenter
 * parses, one method per request.
 */
package com.example.xd_wrong.injection.view

import com.example.module_base.view.BaseView
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_wrong.bean.SchoolfellowBean

interface WrongView : BaseView
{
    fun mistakesGroupList(result: ArrayList<WrongAnalysisBean>)

    fun userGroupList(result: ArrayList<UserGroupBean>)

    fun mySchoolfellow(result: ArrayList<SchoolfellowBean>)

}
