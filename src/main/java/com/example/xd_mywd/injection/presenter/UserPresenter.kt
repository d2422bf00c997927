/*
 * Serves UserView with user-area requests such as group lists, schoolmates, feedback, versions,
 * SMS calls and the password call. Every method follows one path. The UserServiceImpl call goes to
 * execute with a BaseSubscriber on mView and the presenter's lifecycleProvider, and onNext
 * forwards the result to the UserView method of the same name. String results holding JSON are
 * decoded with Gson first, except in addGroupUser, whose string reaches the view unparsed. Boolean
 * results pass through directly.
 */
package com.example.xd_mywd.injection.presenter

import com.example.module_base.ext.execute
import com.example.module_base.presenter.BasePresenter
import com.example.module_base.rx.BaseSubscriber
import com.example.module_base.version.VersionBean
import com.example.provider.bean.UserGroupBean
import com.example.xd_mywd.bean.SchoolfellowBean
import com.example.xd_mywd.injection.UserServiceImpl
import com.example.xd_mywd.injection.view.UserView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import javax.inject.Inject

class UserPresenter @Inject constructor() : BasePresenter<UserView>() {

    @Inject
    lateinit var homeService: UserServiceImpl

    fun userGroupList(json: String) {
        execute(
            homeService.userGroupList(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // The TypeToken subclass preserves the generic list type, so Gson creates
                    // UserGroupBean items rather than maps.
                    val type = object : TypeToken<ArrayList<UserGroupBean>>(){}.type
                    val list = Gson().fromJson<ArrayList<UserGroupBean>>(t,type)
                    mView.userGroupList(list)
                }
            },
            lifecycleProvider
        )
    }

    fun mySchoolfellow(json: String) {
        execute(
            homeService.mySchoolfellow(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // Same list-decoding pattern as userGroupList, here for SchoolfellowBean
                    // items.
                    val type = object :TypeToken<ArrayList<SchoolfellowBean>>(){}.type
                    val list = Gson().fromJson<ArrayList<SchoolfellowBean>>(t,type)
                    mView.mySchoolfellow(list)
                }
            },
            lifecycleProvider
        )
    }

    fun addGroupUser(json: String) {
        execute(
            homeService.addGroupUser(json),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    mView.addGroupUser(t)
                }
            },
            lifecycleProvider
        )
    }

    fun dissolveGroupUser(json: String) {
        execute(
            homeService.dissolveGroupUser(json),
            object : BaseSubscriber<Boolean>(mView) {
                // Only onNext is overridden, so failures are handled by whatever BaseSubscriber
                // does in onError.
                override fun onNext(t: Boolean) {
                    mView.dissolveGroupUser(t)
                }
            },
            lifecycleProvider
        )
    }

    fun userFeedback(json: String) {
        execute(
            homeService.userFeedback(json),
            object : BaseSubscriber<Boolean>(mView) {
                override fun onNext(t: Boolean) {
                    mView.userFeedback(t)
                }
            },
            lifecycleProvider
        )
    }

    fun selectVersions() {
        execute(
            homeService.selectVersions(),
            object : BaseSubscriber<String>(mView) {
                override fun onNext(t: String) {
                    // One object is decoded, so the VersionBean class literal suffices without a
                    // TypeToken.
                    val bean = Gson().fromJson(t,VersionBean::class.java)
                    mView.selectVersions(bean)
                }
            },
            lifecycleProvider
        )
    }

    fun userSendSms(json: String) {
        // The Boolean result goes straight to the view; verifySms and userpassword repeat this
        // exact shape.
        execute(homeService.userSendSms(json),object :BaseSubscriber<Boolean>(mView){
            override fun onNext(t: Boolean) {
                mView.userSendSms(t)
            }
        },lifecycleProvider)
    }

    fun verifySms(json:String){
        execute(homeService.verifySms(json),object :BaseSubscriber<Boolean>(mView){
            override fun onNext(t: Boolean) {
                mView.verifySms(t)
            }
        },lifecycleProvider)
    }

    fun userpassword(json:String){
        execute(homeService.userpassword(json),object :BaseSubscriber<Boolean>(mView){
            override fun onNext(t: Boolean) {
                mView.userpassword(t)
            }
        },lifecycleProvider)
    }
}
