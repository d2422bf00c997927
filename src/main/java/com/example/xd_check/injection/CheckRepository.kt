/*
 * Wraps CheckApi so it can be injected. Each method gets a CheckApi from RetrofitFactory's
 * instance and forwards keySign to the endpoint with the same name. It returns the ObjBean stream
 * unchanged, and CheckServiceImpl receives this class by field injection to unwrap the payloads.
 */
package com.example.xd_check.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import javax.inject.Inject

class CheckRepository @Inject constructor() {
    /**
     * A new CheckApi is created on every call and none is kept between calls. With Retrofit's
     * RxJava adapter, the returned Observable sends the request only when subscribed.
     */
    fun userGroupList(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).userGroupList(keySign)
    }

    fun onedailyWork(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).onedailyWork(keySign)
    }

    fun dailyWork(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).dailyWork(keySign)
    }

    fun oneweeklyWork(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).oneweeklyWork(keySign)
    }

    fun weeklyWork(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).weeklyWork(keySign)
    }

    fun studentList(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).studentList(keySign)
    }

    fun revisalWarn(keySign:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).revisalWarn(keySign)
    }

    fun userWorkInterface(keySign:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).userWorkInterface(keySign)
    }

    fun unfinishedWarn(keySign:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).unfinishedWarn(keySign)
    }
    fun workCorrect(keySign:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).workCorrect(keySign)
    }
}
