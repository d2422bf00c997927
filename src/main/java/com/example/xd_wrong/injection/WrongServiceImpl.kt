package com.example.xd_wrong.injection

import com.example.module_base.ext.convert
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Implements WrongService by calling WrongRepository and applying convert, which turns each
 * ObjBean<String> stream into a plain String stream.
 */
class WrongServiceImpl @Inject constructor(): WrongService {
    /**
     * Dagger fills this by member injection after construction, so it must be injected before any
     * method runs or a lateinit error follows.
     */
    @Inject
    lateinit var repository: WrongRepository
    override fun userGroupList(keySign: String): Observable<String> {
        return repository.userGroupList(keySign).convert()
    }
    override fun mistakesGroupList(keySign: String): Observable<String> {
        return repository.mistakesGroupList(keySign).convert()
    }
    override fun mySchoolfellow(keySign: String): Observable<String> {
        return repository.mySchoolfellow(keySign).convert()
    }
}
