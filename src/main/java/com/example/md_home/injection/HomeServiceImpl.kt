/*
 * Turns repository streams into payload streams. Each method forwards its argument to
 * HomeRepository and applies convert, or convertBoolean for addWorkCover, so callers receive
 * String or Boolean instead of ObjBean. The presenters inject this concrete class directly.
 */
package com.example.md_home.injection

import com.example.module_base.ext.convert
import com.example.module_base.ext.convertBoolean
import io.reactivex.Observable
import javax.inject.Inject

class HomeServiceImpl @Inject constructor() : HomeService {

    @Inject
    lateinit var repository: HomeRepository

    override fun userGradesList(keySign: String): Observable<String> {
        return repository.userGradesList(keySign).convert()
    }

    override fun gradeList(): Observable<String> {
        return repository.gradeList().convert()
    }

    override fun addGroup(keySign: String): Observable<String> {
        return repository.addGroup(keySign).convert()
    }

    override fun bookList(keySign: String): Observable<String> {
        return repository.bookList(keySign).convert()
    }

    override fun wroksSetting(keySign: String): Observable<String> {
        return repository.wroksSetting(keySign).convert()
    }

    override fun addWork(keySign: String): Observable<String> {
        return repository.addWork(keySign).convert()
    }

    override fun unitWrok(keySign: String): Observable<String> {
        return repository.unitWrok(keySign).convert()
    }

    override fun sectionWrok(keySign: String): Observable<String> {
        return repository.sectionWrok(keySign).convert()
    }

    override fun addWorkCover(keySign: String): Observable<Boolean> {
        return repository.addWorkCover(keySign).convertBoolean()
    }

}
