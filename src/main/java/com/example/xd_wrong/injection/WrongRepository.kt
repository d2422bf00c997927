/*
 * Hands each keySign straight to the matching WrongApi endpoint. @Inject on the constructor lets
 * Dagger supply it to WrongServiceImpl.
 */
package com.example.xd_wrong.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

// 提供数据接口的类
class WrongRepository @Inject constructor(){
    /**
     * A Retrofit proxy is built from RetrofitFactory.instance on every call instead of being kept
     * in a field.
     */
    fun userGroupList(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).userGroupList(keySign)
    }

    fun mistakesGroupList(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).mistakesGroupList(keySign)
    }

    fun mySchoolfellow(keySign: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).mySchoolfellow(keySign)
    }

}
