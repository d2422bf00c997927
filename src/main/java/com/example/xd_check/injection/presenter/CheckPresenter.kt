/*
 * Fetches check data through CheckServiceImpl and delivers the decoded results to CheckView. Each
 * public method passes its JSON request string to the service call of the same name, except
 * userWorkInterfacesystem. It runs the returned observable with execute and lifecycleProvider, and
 * its onNext calls the view method of the same name. String replies are decoded with a new Gson
 * per reply, while Boolean replies pass through unchanged.
 */
package com.example.xd_check.injection.presenter

import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.CheckServiceImpl
import com.example.xd_check.injection.view.CheckView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class CheckPresenter @Inject constructor() : BasePresenter<CheckView>() {

    /**
     * Dagger fills this field after construction. Because it is lateinit, calling any method
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var homeService: CheckServiceImpl

    fun userGroupList(json: String) {
        homeService.userGroupList(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // The anonymous TypeToken subclass keeps the element type at runtime. With a raw
                // list class, Gson would fill the list with LinkedTreeMap maps instead of beans.
                val listType = object : TypeToken<ArrayList<UserGroupBean>>(){}.type
                // Gson returns null for an empty reply, and that null is passed to the view as is.
                var data = Gson().fromJson<ArrayList<UserGroupBean>>(t, listType)
                mView.userGroupList(data)
            }

        }, lifecycleProvider)
    }
    fun onedailyWork(json: String) {
        homeService.onedailyWork(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                val listType = object : TypeToken<ArrayList<OnedailyWorkBean>>(){}.type
                var data = Gson().fromJson<ArrayList<OnedailyWorkBean>>(t, listType)
                mView.onedailyWork(data)
            }

        }, lifecycleProvider)
    }
    fun dailyWork(json: String) {
        homeService.dailyWork(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                val listType = object : TypeToken<ArrayList<DailyWorkBean>>(){}.type
                var data = Gson().fromJson<ArrayList<DailyWorkBean>>(t, listType)
                mView.dailyWork(data)
            }

        }, lifecycleProvider)
    }
    /**
     * Decoded with the same OnedailyWorkBean element type as onedailyWork, so both replies must
     * share that JSON shape.
     */
    fun oneweeklyWork(json: String) {
        homeService.oneweeklyWork(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                val listType = object : TypeToken<ArrayList<OnedailyWorkBean>>(){}.type
                var data = Gson().fromJson<ArrayList<OnedailyWorkBean>>(t, listType)
                mView.oneweeklyWork(data)
            }

        }, lifecycleProvider)
    }
    fun weeklyWork(json: String) {
        homeService.weeklyWork(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                val listType = object : TypeToken<ArrayList<DailyWorkBean>>(){}.type
                var data = Gson().fromJson<ArrayList<DailyWorkBean>>(t, listType)
                mView.weeklyWork(data)
            }

        }, lifecycleProvider)
    }
    fun studentList(json: String) {
        homeService.studentList(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // The reply is a single JSON object rather than an array, so the plain class token
                // is enough here.
                var data = Gson().fromJson(t, StudentListBean::class.java)
                mView.studentList(data)
            }

        }, lifecycleProvider)
    }
    fun revisalWarn(json: String) {
        // The service already emits a Boolean, so nothing is decoded and the flag goes straight to
        // the view.
        homeService.revisalWarn(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.revisalWarn(t)
            }

        }, lifecycleProvider)
    }
    fun unfinishedWarn(json: String) {
        // Same pass-through as revisalWarn, but through the unfinishedWarn service call.
        homeService.unfinishedWarn(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.unfinishedWarn(t)
            }

        }, lifecycleProvider)
    }
    fun userWorkInterface(json: String) {
        homeService.userWorkInterface(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // The raw reply is logged before decoding, so a malformed reply still shows in the
                // log even if Gson then throws.
                LogUtils.elong("userWorkInterface",t)
                val listType = object : TypeToken<ArrayList<CustomizationBean>>(){}.type
                var data = Gson().fromJson<ArrayList<CustomizationBean>>(t, listType)
                mView.userWorkInterface(data)
            }

        }, lifecycleProvider)
    }
    fun userWorkInterfacesystem(json: String) {
        // Uses the same userWorkInterface service call as userWorkInterface but decodes the reply
        // as WrongAnalysisBean. Which bean shape is used depends only on which presenter method
        // the caller picks.
        homeService.userWorkInterface(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                LogUtils.elong("userWorkInterfacesystem",t)

                val listType = object : TypeToken<ArrayList<WrongAnalysisBean>>(){}.type
                var data = Gson().fromJson<ArrayList<WrongAnalysisBean>>(t, listType)
                mView.userWorkInterfacesystem(data)
            }

        }, lifecycleProvider)
    }

    fun workCorrect(json: String) {
        homeService.workCorrect(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                // The Boolean is logged as the text "true" or "false" before it reaches the view.
                LogUtils.elong("workCorrect",t.toString())
                mView.workCorrect(t)
            }

        }, lifecycleProvider)
    }

}
