package com.example.xd_check.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Thin pass-through to CheckApi that returns the ObjBean wrapper untouched; CheckServiceImpl
 * unwraps it.
 */
class CheckRepository @Inject constructor() {
    /**
     * A CheckApi proxy is created from the shared RetrofitFactory instance on every call, not
     * cached in this class.
     */
    fun userGroupList(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).userGroupList(ss)
    }

    fun onedailyWork(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).onedailyWork(ss)
    }

    fun dailyWork(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).dailyWork(ss)
    }

    fun oneweeklyWork(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).oneweeklyWork(ss)
    }

    fun weeklyWork(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).weeklyWork(ss)
    }

    fun studentList(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).studentList(ss)
    }

    fun revisalWarn(ss:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).revisalWarn(ss)
    }

    fun userWorkInterface(ss:String):Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).userWorkInterface(ss)
    }

    fun unfinishedWarn(ss:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).unfinishedWarn(ss)
    }
    fun workCorrect(ss:String):Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(CheckApi::class.java).workCorrect(ss)
    }
}
