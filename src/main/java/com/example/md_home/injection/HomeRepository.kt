/*
 * Wraps HomeApi for the service layer. Every method gets a HomeApi from RetrofitFactory at call
 * time, rather than keeping one in a field, and returns that call's Observable unchanged, still
 * wrapped in ObjBean. HomeServiceImpl receives this class through field injection.
 */
package com.example.md_home.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

class HomeRepository @Inject constructor() {

    fun userGradesList(keySign: String): Observable<ObjBean<String>> {
        // The returned Observable sends no request until something subscribes, which here happens
        // through the presenters' execute calls.
        return RetrofitFactory.getInstance().create(HomeApi::class.java).userGradesList(keySign)
    }

    fun gradeList(): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).gradeList()
    }

    fun addGroup(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addGroup(keySign)
    }

    fun bookList(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).bookList(keySign)
    }

    fun wroksSetting(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).wroksSetting(keySign)
    }

    fun addWork(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addWork(keySign)
    }

    fun unitWrok(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).unitWrok(keySign)
    }

    fun sectionWrok(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).sectionWrok(keySign)
    }

    fun addWorkCover(keySign: String): Observable<ObjBean<Boolean>> {
        return RetrofitFactory.getInstance().create(HomeApi::class.java).addWorkCover(keySign)
    }

}
