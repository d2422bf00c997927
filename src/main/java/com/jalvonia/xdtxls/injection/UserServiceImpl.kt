package com.jalvonia.xdtxls.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean

import io.reactivex.Observable

import javax.inject.Inject

/**
 * The repository is field-injected, so it must be set before any method runs. login unwraps
 * through convert, the others through convertBoolean.
 */
class UserServiceImpl @Inject constructor() : UserService {
    @Inject
    lateinit var repository: UserRepository

    override fun login(ss: String): Observable<String> {
        return convert(repository.login(ss))
    }

    override fun userSendSms(ss: String): Observable<Boolean> {
        return convertBoolean(repository.userSendSms(ss))
    }

    override fun verifySms(ss: String): Observable<Boolean> {
        return convertBoolean(repository.verifySms(ss))
    }

    override fun registerUser(ss: String): Observable<Boolean> {
        return convertBoolean(repository.registerUser(ss))
    }

}
