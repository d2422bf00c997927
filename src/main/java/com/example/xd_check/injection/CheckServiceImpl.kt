/*
 * Implements CheckService by calling the CheckRepository method with the same name. The result
 * goes through module_base's convert for String payloads or convertBoolean for Boolean ones. How
 * failures and unwrapping behave is decided by those two extensions, not here.
 */
package com.example.xd_check.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean

import io.reactivex.Observable

import javax.inject.Inject

class CheckServiceImpl @Inject constructor() : CheckService {
    /**
     * Filled by field injection after construction. Calling any method before the injector sets it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: CheckRepository

    override fun userGroupList(keySign: String): Observable<String> {
        return repository.userGroupList(keySign).convert()
    }

    override fun onedailyWork(keySign: String): Observable<String> {
        return repository.onedailyWork(keySign).convert()
    }

    override fun dailyWork(keySign: String): Observable<String> {
        return repository.dailyWork(keySign).convert()
    }

    override fun oneweeklyWork(keySign: String): Observable<String> {
        return repository.oneweeklyWork(keySign).convert()
    }

    override fun weeklyWork(keySign: String): Observable<String> {
        return repository.weeklyWork(keySign).convert()
    }

    override fun studentList(keySign: String): Observable<String> {
        return repository.studentList(keySign).convert()
    }

    /**
     * revisalWarn, unfinishedWarn and workCorrect use convertBoolean because their repository
     * streams carry ObjBean<Boolean>. The other seven carry ObjBean<String> and use convert.
     */
    override fun revisalWarn(keySign: String): Observable<Boolean> {
        return repository.revisalWarn(keySign).convertBoolean()
    }

    override fun userWorkInterface(keySign: String): Observable<String> {
        return repository.userWorkInterface(keySign).convert()
    }

    override fun unfinishedWarn(keySign: String): Observable<Boolean> {
        return repository.unfinishedWarn(keySign).convertBoolean()
    }

    override fun workCorrect(keySign: String): Observable<Boolean> {
        return repository.workCorrect(keySign).convertBoolean()
    }
}
