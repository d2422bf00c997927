/*
 * Sends the addWork and addWorkCover requests for WorkView through HomeServiceImpl, using the same
 * subscribe pattern as HomePresenter. addWork forwards the raw string payload, and addWorkCover
 * logs and forwards the Boolean result.
 */
package com.example.md_home.injection.presenter

import com.example.md_home.injection.HomeServiceImpl
import com.example.md_home.injection.view.WorkView
import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.module_base.utils.LogUtils
import javax.inject.Inject

class WorkPresenter @Inject constructor() : BasePresenter<WorkView>() {

    @Inject
    lateinit var homeService: HomeServiceImpl

    fun addWork(json: String) {
        homeService.addWork(json).execute(
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // No Gson parsing is done here.
                    mView.addWork(t)
                }
            },
            lifecycleProvider
        )
    }

    /**
     * Same request as HomePresenter.addWorkCover, reporting to WorkView instead of HomeView.
     */
    fun addWorkCover(json: String) {
        homeService.addWorkCover(json).execute(
            object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    LogUtils.elong("addWorkCover", "$t")
                    mView.addWorkCover(t)
                }
            },
            lifecycleProvider
        )
    }

}
