package com.jalvonia.xdtxls.injection

import io.reactivex.Observable

/**
 * The unwrapped results: login yields a String, the SMS and register calls a Boolean.
 */
interface UserService {
    fun login(ss: String): Observable<String>
    fun userSendSms(ss: String): Observable<Boolean>
    fun verifySms(ss: String): Observable<Boolean>
    fun registerUser(ss: String): Observable<Boolean>
}
