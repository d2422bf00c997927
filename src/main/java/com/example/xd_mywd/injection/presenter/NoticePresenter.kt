/*
 * Loads and submits notice, label and user-setting data for a NoticeView. Each method passes a
 * UserServiceImpl call to execute, together with a BaseSubscriber tied to mView and the
 * presenter's lifecycleProvider. Its onNext hands the result to the NoticeView method of the same
 * name. Raw JSON strings are decoded with Gson into beans or lists first, while Boolean results
 * pass straight through. homeService is field-injected by Dagger after construction, so these
 * methods must not run on an instance built by hand.
 */
package com.example.xd_mywd.injection.presenter

import com.example.module_base.data.UserData
import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean
import com.example.xd_mywd.injection.UserServiceImpl
import com.example.xd_mywd.injection.view.NoticeView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import javax.inject.Inject

class NoticePresenter @Inject constructor() : BasePresenter<NoticeView>() {

    @Inject
    lateinit var homeService: UserServiceImpl

    fun inform(json: String) {
        // Only onNext is overridden, so error handling here is whatever BaseSubscriber inherits.
        execute(homeService.inform(json), object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.inform(t)
            }
        }, lifecycleProvider)
    }

    fun selectPushnews(json: String) {
        execute(
            homeService.selectPushnews(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The anonymous TypeToken subclass keeps the ArrayList<PushnewsBean> generic
                    // type at runtime, so Gson builds PushnewsBean elements instead of generic
                    // maps.
                    val type = object : TypeToken<ArrayList<PushnewsBean>>(){}.type
                    val list = Gson().fromJson<ArrayList<PushnewsBean>>(t,type)
                    mView.selectPushnews(list)
                }
            },
            lifecycleProvider
        )
    }

    fun informList(json: String) {
        execute(
            homeService.informList(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The response holds one object, not a list, so a plain class literal is
                    // enough for Gson.
                    val bean = Gson().fromJson(t, InfromListBean::class.java)
                    mView.informList(bean)
                }
            },
            lifecycleProvider
        )
    }

    fun informAffirms(json: String) {
        execute(
            homeService.informAffirms(json),
            object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    mView.informAffirms(t)
                }
            },
            lifecycleProvider
        )
    }

    fun labelList() {
        execute(
            homeService.labelList(),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // Same TypeToken pattern as selectPushnews, here producing LabellistBean
                    // elements.
                    val type = object : TypeToken<ArrayList<LabellistBean>>(){}.type
                    val list = Gson().fromJson<ArrayList<LabellistBean>>(t,type)
                    mView.labelList(list)
                }
            },
            lifecycleProvider
        )
    }

    fun userSetting(json: String) {
        execute(
            homeService.userSetting(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The response body is decoded into the shared UserData bean from module_base.
                    val bean = Gson().fromJson(t, UserData::class.java)
                    mView.userSetting(bean)
                }
            },
            lifecycleProvider
        )
    }
}
