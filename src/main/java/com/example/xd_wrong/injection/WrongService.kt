package com.example.xd_wrong.injection

import io.reactivex.Observable

/**
 * 对外提供的业务接口。
 */
interface WrongService {
    /**
     * Each call takes a keySign value and emits a String, not ObjBean.
     */
    fun userGroupList(ss: String): Observable<String>

    fun mistakesGroupList(ss: String): Observable<String>

    fun mySchoolfellow(ss: String): Observable<String>

}
