package com.example.md_home.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean
import io.reactivex.Observable
import javax.inject.Inject

/**
 * HomeModule binds this class to HomeService. The repository is field-injected, so any method
 * called before Dagger injects it throws UninitializedPropertyAccessException.
 */
class HomeServiceImpl @Inject constructor() : HomeService {

    @Inject
    lateinit var repository: HomeRepository

    override fun userGradesList(ss: String): Observable<String> {
        return repository.userGradesList(ss).convert()
    }

    override fun gradeList(): Observable<String> {
        return repository.gradeList().convert()
    }

    override fun addGroup(ss: String): Observable<String> {
        return repository.addGroup(ss).convert()
    }

    override fun bookList(ss: String): Observable<String> {
        return repository.bookList(ss).convert()
    }

    override fun wroksSetting(ss: String): Observable<String> {
        return repository.wroksSetting(ss).convert()
    }

    override fun addWork(ss: String): Observable<String> {
        return repository.addWork(ss).convert()
    }

    override fun unitWrok(ss: String): Observable<String> {
        return repository.unitWrok(ss).convert()
    }

    override fun sectionWrok(ss: String): Observable<String> {
        return repository.sectionWrok(ss).convert()
    }

    /**
     * convertBoolean rather than convert, to match the ObjBean<Boolean> response.
     */
    override fun addWorkCover(ss: String): Observable<Boolean> {
        return repository.addWorkCover(ss).convertBoolean()
    }

}
