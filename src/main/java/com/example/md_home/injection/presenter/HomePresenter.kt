/*
 * Drives the home screens. Each method starts one HomeServiceImpl call and subscribes with a
 * BaseSubscriber built on mView. In onNext it parses the JSON string payload with Gson and hands
 * the result to the matching HomeView callback. Both mView and lifecycleProvider come from
 * BasePresenter and are read when the call starts.
 */
package com.example.md_home.injection.presenter

import com.example.md_home.bean.ClassBean
import com.example.md_home.bean.ClassBean2
import com.example.md_home.bean.UnitFBean
import com.example.md_home.bean.UnitWorkBean
import com.example.md_home.injection.HomeServiceImpl
import com.example.md_home.injection.view.HomeView
import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.module_base.utils.LogUtils
import com.example.provider.router.view.WrongAnalysisBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class HomePresenter @Inject constructor() : BasePresenter<HomeView>() {

    /**
     * Injects the concrete HomeServiceImpl rather than the HomeService binding from HomeModule.
     */
    @Inject
    lateinit var homeService: HomeServiceImpl

    fun userGradesList(json: String) {
        homeService.userGradesList(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The TypeToken keeps the element type ClassBean at runtime. Parsing with a
                    // plain ArrayList class would give Gson maps instead of ClassBean objects,
                    // because generic types are erased.
                    val type = object : TypeToken<ArrayList<ClassBean>>() {}.type
                    // Malformed JSON makes Gson throw inside onNext, so nothing reaches the view.
                    val list = Gson().fromJson<ArrayList<ClassBean>>(t, type)
                    mView.userGradesList(list)
                }
            },
            lifecycleProvider
        )
    }

    fun gradeList() {
        homeService.gradeList().execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // Unlike the list calls, this payload is parsed as a single ClassBean2 object.
                    val bean = Gson().fromJson(t, ClassBean2::class.java)
                    mView.gradeList(bean)
                }
            },
            lifecycleProvider
        )
    }

    fun addGroup(json: String) {
        homeService.addGroup(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The payload string goes to the view unparsed.
                    mView.addGroup(t)
                }
            },
            lifecycleProvider
        )
    }

    fun bookList(json: String) {
        homeService.bookList(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    val type = object : TypeToken<ArrayList<UnitFBean>>() {}.type
                    val list = Gson().fromJson<ArrayList<UnitFBean>>(t, type)
                    mView.bookList(list)
                }
            },
            lifecycleProvider
        )
    }

    fun wroksSetting(json: String, unitId: String) {
        homeService.wroksSetting(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    val type = object : TypeToken<ArrayList<String>>() {}.type
                    val list = Gson().fromJson<ArrayList<String>>(t, type)
                    // unitId is never sent to the server; it is only handed back alongside the
                    // parsed list of strings.
                    mView.wroksSetting(list, unitId)
                }
            },
            lifecycleProvider
        )
    }

    fun unitWrok(json: String) {
        homeService.unitWrok(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // Logs the raw payload before parsing, so a parse failure still leaves the
                    // response in the log.
                    LogUtils.elong("unitWrok", t)
                    val type = object : TypeToken<ArrayList<UnitWorkBean>>() {}.type
                    val list = Gson().fromJson<ArrayList<UnitWorkBean>>(t, type)
                    mView.unitWrok(list)
                }
            },
            lifecycleProvider
        )
    }

    fun sectionWrok(json: String, unitId: String) {
        homeService.sectionWrok(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    LogUtils.elong("sectionWrok", t)
                    // Elements are parsed as WrongAnalysisBean from the provider router package,
                    // and unitId is handed back with them as in wroksSetting.
                    val type = object : TypeToken<ArrayList<WrongAnalysisBean>>() {}.type
                    val list = Gson().fromJson<ArrayList<WrongAnalysisBean>>(t, type)
                    mView.sectionWrok(list, unitId)
                }
            },
            lifecycleProvider
        )
    }

    fun addWorkCover(json: String) {
        homeService.addWorkCover(json).execute(
            object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    // The Boolean payload needs no parsing, so it is logged and forwarded.
                    LogUtils.elong("addWorkCover", "$t")
                    mView.addWorkCover(t)
                }
            },
            lifecycleProvider
        )
    }

}
