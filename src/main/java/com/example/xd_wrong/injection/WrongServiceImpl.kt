package com.example.xd_wrong.injection

import com.example.module_base.ext.convert
import io.reactivex.Observable
import javax.inject.Inject

class WrongServiceImpl @Inject constructor(): WrongService {
    @Inject
    lateinit var repository: WrongRepository
    /**
     * convert() turns the ObjBean<String> stream into a String stream.
     */
    override fun userGroupList(ss: String): Observable<String> {
        return repository.userGroupList(ss).convert()
    }
    override fun mistakesGroupList(ss: String): Observable<String> {
        return repository.mistakesGroupList(ss).convert()
    }
    override fun mySchoolfellow(ss: String): Observable<String> {
        return repository.mySchoolfellow(ss).convert()
    }
}
