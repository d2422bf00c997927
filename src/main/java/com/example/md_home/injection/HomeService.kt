package com.example.md_home.injection

import io.reactivex.Observable

/**
 * Callers receive only the ObjBean payload type. addWorkCover alone yields a Boolean.
 */
interface HomeService {

    fun userGradesList(ss: String): Observable<String>

    fun gradeList(): Observable<String>

    fun addGroup(ss: String): Observable<String>

    fun bookList(ss: String): Observable<String>

    fun wroksSetting(ss: String): Observable<String>

    fun addWork(ss: String): Observable<String>

    fun unitWrok(ss: String): Observable<String>

    fun sectionWrok(ss: String): Observable<String>

    fun addWorkCover(ss: String): Observable<Boolean>

}
