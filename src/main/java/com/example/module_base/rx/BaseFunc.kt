/*
 * Decrypts the object string of an ObjBean reply and parses it into ObjBean. It then either emits
 * the data re-serialized as JSON or fails the stream with BaseException when the code is not
 * ResultCode.Success.
 */
package com.example.module_base.rx

import com.example.module_base.common.ResultCode
import com.example.module_base.data.ObjBean
import com.example.module_base.event.InterceptEvent
import com.example.module_base.utils.AesUtils
import com.example.module_base.utils.LogUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.functions.Function

import org.greenrobot.eventbus.EventBus

class BaseFunc<T> : Function<ObjBean<T>, Observable<String>> {
    override fun apply(reply: ObjBean<T>): Observable<String> {  //将数据通过ObjectBean 后的结果 回传到下游
        LogUtils.e("okhttp", reply.`object`)
        val allResult: ObjBean<T> =
            getAllResult(reply.`object`)

        LogUtils.e("okhttp", allResult.data.toString())
        LogUtils.e("okhttp", "${allResult.code}===================================${allResult.message}")

        if (allResult.code != ResultCode.Success) {
            // Code 1000 also posts an InterceptEvent carrying the message on the default EventBus
            // before the error is emitted.
            if (allResult.code == "1000") {
                EventBus.getDefault().post(InterceptEvent(allResult.message as String))
            }
            return Observable.error(
                BaseException(
                    allResult.code as String,
                    allResult.message as String
                )
            )
        }

        // The data is turned back into a JSON string, so subscribers parse it into their own type.
        return Observable.just(Gson().toJson(allResult.data))
    }

    fun <T> getAllResult(encrypted: String): ObjBean<T> {
        val decryptFormat = AesUtils.Decrypt(encrypted)

        // An anonymous TypeToken subclass captures the generic ObjBean type for Gson.
        val type = object : TypeToken<ObjBean<T>>() {}.type
        return Gson().fromJson(decryptFormat, type)
    }








}
