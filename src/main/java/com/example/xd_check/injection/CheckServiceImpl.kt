package com.example.xd_check.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Unwraps each CheckRepository result so callers receive only the payload.
 */
class CheckServiceImpl @Inject constructor() : CheckService {
    /**
     * Field injection fills this after construction, so it must not be used from a constructor or
     * init block.
     */
    @Inject
    lateinit var repository: CheckRepository

    override fun userGroupList(ss: String): Observable<String> {
        return repository.userGroupList(ss).convert()
    }

    override fun onedailyWork(ss: String): Observable<String> {
        return repository.onedailyWork(ss).convert()
    }

    override fun dailyWork(ss: String): Observable<String> {
        return repository.dailyWork(ss).convert()
    }

    override fun oneweeklyWork(ss: String): Observable<String> {
        return repository.oneweeklyWork(ss).convert()
    }

    override fun weeklyWork(ss: String): Observable<String> {
        return repository.weeklyWork(ss).convert()
    }

    override fun studentList(ss: String): Observable<String> {
        return repository.studentList(ss).convert()
    }

    /**
     * Boolean endpoints use convertBoolean and String endpoints use convert, following the ObjBean
     * payload type.
     */
    override fun revisalWarn(ss: String): Observable<Boolean> {
        return repository.revisalWarn(ss).convertBoolean()
    }

    override fun userWorkInterface(ss: String): Observable<String> {
        return repository.userWorkInterface(ss).convert()
    }

    override fun unfinishedWarn(ss: String): Observable<Boolean> {
        return repository.unfinishedWarn(ss).convertBoolean()
    }

    override fun workCorrect(ss: String): Observable<Boolean> {
        return repository.workCorrect(ss).convertBoolean()
    }
}
