package com.example.md_home.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Pass-through to HomeApi that builds a proxy from the shared RetrofitFactory instance on every
 * call. The returned Observable does not send the request until it is subscribed.
 */
class HomeRepository @Inject constructor() {

    fun userGradesList(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).userGradesList(ss)
    }

    fun gradeList(): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).gradeList()
    }

    fun addGroup(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addGroup(ss)
    }

    fun bookList(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).bookList(ss)
    }

    fun wroksSetting(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).wroksSetting(ss)
    }

    fun addWork(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addWork(ss)
    }

    fun unitWrok(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).unitWrok(ss)
    }

    fun sectionWrok(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).sectionWrok(ss)
    }

    /**
     * This is the only endpoint whose ObjBean carries a Boolean rather than a String.
     */
    fun addWorkCover(ss: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addWorkCover(ss)
    }

}
