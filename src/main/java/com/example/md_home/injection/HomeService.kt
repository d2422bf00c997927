/*
 * Defines the unwrapped form of the home API: the same calls as HomeApi, but each Observable emits
 * the ObjBean payload directly. HomeServiceImpl implements it and HomeModule binds it.
 */
package com.example.md_home.injection

import io.reactivex.Observable

interface HomeService {

    fun userGradesList(keySign: String): Observable<String>

    fun gradeList(): Observable<String>

    fun addGroup(keySign: String): Observable<String>

    fun bookList(keySign: String): Observable<String>

    fun wroksSetting(keySign: String): Observable<String>

    fun addWork(keySign: String): Observable<String>

    fun unitWrok(keySign: String): Observable<String>

    fun sectionWrok(keySign: String): Observable<String>

    fun addWorkCover(keySign: String): Observable<Boolean>

}
