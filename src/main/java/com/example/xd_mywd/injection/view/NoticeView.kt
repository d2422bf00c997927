/*
 * Callbacks through which a presenter hands notice results back to a screen: label, push-news and
 * inform lists, user settings, and success flags for inform and affirm requests.
 */
package com.example.xd_mywd.injection.view

import com.example.module_base.data.UserData
import com.example.module_base.view.BaseView
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean

interface NoticeView : BaseView {
    fun labelList(result: ArrayList<LabellistBean>)

    fun inform(result: Boolean)

    fun informAffirms(result: Boolean)

    fun userSetting(result:UserData)

    fun selectPushnews(result:ArrayList<PushnewsBean>)

    fun informList(result: InfromListBean)
}
