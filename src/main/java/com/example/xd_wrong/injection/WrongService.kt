/*
 * The three teacher queries, each taking the keySign form value and emitting the unwrapped String
 * payload.
 */
package com.example.xd_wrong.injection

import io.reactivex.Observable

/**
 * 对外提供的业务接口。
 */
interface WrongService {
    fun userGroupList(keySign: String): Observable<String>

    fun mistakesGroupList(keySign: String): Observable<String>

    fun mySchoolfellow(keySign: String): Observable<String>

}
