/*
 * Defines the contract the rest of the module calls. It has the same ten keySign calls as
 * CheckApi, but each yields the bare String or Boolean payload instead of the ObjBean wrapper.
 */
package com.example.xd_check.injection

import io.reactivex.Observable

interface CheckService {
    fun userGroupList(keySign:String):Observable<String>
    fun onedailyWork(keySign:String):Observable<String>
    fun dailyWork(keySign:String):Observable<String>
    fun oneweeklyWork(keySign:String):Observable<String>
    fun weeklyWork(keySign:String):Observable<String>
    fun studentList(keySign:String):Observable<String>
    fun revisalWarn(keySign:String):Observable<Boolean>
    fun userWorkInterface(keySign:String):Observable<String>
    fun unfinishedWarn(keySign:String):Observable<Boolean>
    fun workCorrect(keySign:String):Observable<Boolean>
}
