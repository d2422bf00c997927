/*
 * Presenter that sends three service requests whose responses arrive as JSON strings, parses each
 * with Gson into a typed list, and passes it to the matching WrongView callback. Each request goes
 * through execute with the inherited lifecycleProvider, and the subscriber gets mView from
 * BasePresenter.
 */
package com.example.xd_wrong.injection.presenter

import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_wrong.bean.SchoolfellowBean
import com.example.xd_wrong.injection.WrongServiceImpl
import com.example.xd_wrong.injection.view.WrongView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class WrongPresenter @Inject constructor() : BasePresenter<WrongView>() {
    @Inject
    lateinit var homeService: WrongServiceImpl

    fun mistakesGroupList(json: String) {
        execute(homeService.mistakesGroupList(json), object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                LogUtils.elong("mistakesGroupList", t)
                // The anonymous TypeToken subclass keeps the generic element type that a class
                // literal would erase, so Gson builds WrongAnalysisBean objects rather than maps.
                val type = object : TypeToken<ArrayList<WrongAnalysisBean>>() {}.type
                val list = Gson().fromJson<ArrayList<WrongAnalysisBean>>(t, type)
                mView.mistakesGroupList(list)
            }
        }, lifecycleProvider)
    }

    fun userGroupList(json: String) {
        execute(homeService.userGroupList(json), object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // Same parse pattern, here with UserGroupBean as the element type.
                val type = object : TypeToken<ArrayList<UserGroupBean>>() {}.type
                val list = Gson().fromJson<ArrayList<UserGroupBean>>(t, type)
                mView.userGroupList(list)
            }
        }, lifecycleProvider)
    }

    fun mySchoolfellow(json: String) {
        execute(homeService.mySchoolfellow(json), object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // Same parse pattern, with SchoolfellowBean elements.
                val type = object : TypeToken<ArrayList<SchoolfellowBean>>() {}.type
                val list = Gson().fromJson<ArrayList<SchoolfellowBean>>(t, type)
                mView.mySchoolfellow(list)
            }
        }, lifecycleProvider)
    }
}
