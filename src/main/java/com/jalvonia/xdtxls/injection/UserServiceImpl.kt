/*
 * Implements UserService by passing each repository stream through the base module's convert
 * helpers. Login goes through convert to yield a String stream, and the other three calls go
 * through convertBoolean.
 */
package com.jalvonia.xdtxls.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean

import io.reactivex.Observable

import javax.inject.Inject

class UserServiceImpl @Inject constructor() : UserService {
    /**
     * This is field injection, so Dagger sets repository after construction. Calling a method
     * before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: UserRepository

    override fun login(keySign: String): Observable<String> {
        return convert(repository.login(keySign))
    }

    override fun userSendSms(keySign: String): Observable<Boolean> {
        return convertBoolean(repository.userSendSms(keySign))
    }

    override fun verifySms(keySign: String): Observable<Boolean> {
        return convertBoolean(repository.verifySms(keySign))
    }

    override fun registerUser(keySign: String): Observable<Boolean> {
        return convertBoolean(repository.registerUser(keySign))
    }

}
