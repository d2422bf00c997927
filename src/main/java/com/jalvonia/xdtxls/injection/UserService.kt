/*
 * Contract for the user calls, which expose plain String or Boolean streams instead of ObjBean
 * wrappers.
 */
package com.jalvonia.xdtxls.injection

import io.reactivex.Observable

interface UserService {
    fun login(keySign: String): Observable<String>
    fun userSendSms(keySign: String): Observable<Boolean>
    fun verifySms(keySign: String): Observable<Boolean>
    fun registerUser(keySign: String): Observable<Boolean>
}
