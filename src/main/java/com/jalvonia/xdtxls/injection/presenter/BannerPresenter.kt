/*
 * Each method passes a json string to the injected UserServiceImpl and subscribes through execute,
 * tied to the presenter's lifecycleProvider. onNext hands the result to the matching LoginView
 * method on mView. Only login converts its reply: the String is parsed into UserData with Gson.
 * The SMS and register calls forward their Boolean unchanged. homeService must be injected and
 * mView set before any of these methods is called.
 */
package com.jalvonia.xdtxls.injection.presenter

import com.jalvonia.xdtxls.injection.UserServiceImpl
import com.jalvonia.xdtxls.injection.view.LoginView
import com.example.module_base.data.UserData
import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.google.gson.Gson
import javax.inject.Inject

class BannerPresenter @Inject constructor() : BasePresenter<LoginView>() {

    /**
     * Field injection fills this after construction; reading it earlier throws because it is
     * lateinit.
     */
    @Inject
    lateinit var homeService: UserServiceImpl

    fun login(json:String) {
        homeService.login(json).execute(object : BaseSubscriber<String>(mView) {
            override fun onNext(t: String) {
                // The reply is JSON text; Gson maps it onto UserData before the view sees it.
                val data = Gson().fromJson(t,UserData::class.java)
                mView.login(data)
            }
        },lifecycleProvider)
    }

    fun userSendSms(json:String) {
        homeService.userSendSms(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.userSendSms(t)
            }
        },lifecycleProvider)
    }
    
    fun verifySms(json:String) {
        homeService.verifySms(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.verifySms(t)
            }
        },lifecycleProvider)
    }

    fun registerUser(json:String) {
        homeService.registerUser(json).execute(object : BaseSubscriber<Boolean>(mView) {
            override fun onNext(t: Boolean) {
                mView.registerUser(t)
            }
        },lifecycleProvider)
    }

}
