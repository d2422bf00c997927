package com.example.xd_wrong.injection

import com.example.module_base.common.net.RetrofitFactory
import com.example.module_base.data.ObjBean
import io.reactivex.Observable
import javax.inject.Inject

// 提供数据接口的类
class WrongRepository @Inject constructor(){
    /**
     * A new API proxy is created through RetrofitFactory on every call. Nothing is cached here.
     */
    fun userGroupList(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).userGroupList(ss)
    }

    fun mistakesGroupList(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).mistakesGroupList(ss)
    }

    fun mySchoolfellow(ss: String): Observable<ObjBean<String>> {
        return RetrofitFactory.instance.create(WrongApi::class.java).mySchoolfellow(ss)
    }

}
