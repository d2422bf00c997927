package com.example.xd_check.injection

import io.reactivex.Observable

/**
 * Same calls as CheckRepository, but each emits the payload rather than the ObjBean wrapper.
 */
interface CheckService {
    fun userGroupList(ss:String):Observable<String>
    fun onedailyWork(ss:String):Observable<String>
    fun dailyWork(ss:String):Observable<String>
    fun oneweeklyWork(ss:String):Observable<String>
    fun weeklyWork(ss:String):Observable<String>
    fun studentList(ss:String):Observable<String>
    fun revisalWarn(ss:String):Observable<Boolean>
    fun userWorkInterface(ss:String):Observable<String>
    fun unfinishedWarn(ss:String):Observable<Boolean>
    fun workCorrect(ss:String):Observable<Boolean>
}
