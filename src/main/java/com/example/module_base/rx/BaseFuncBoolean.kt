/*
 * Decrypts an ObjBean reply's object string and reads it as BaseResp. It emits true on
 * ResultCode.Success and a BaseException error otherwise.
 */
package com.example.module_base.rx

import com.example.module_base.common.ResultCode
import com.example.module_base.data.BaseResp
import com.example.module_base.data.ObjBean
import com.example.module_base.utils.AesUtils
import com.example.module_base.utils.LogUtils
import com.google.gson.Gson

import io.reactivex.Observable
import io.reactivex.functions.Function

class BaseFuncBoolean<T> : Function<ObjBean<T>, Observable<Boolean>> {
    override fun apply(reply: ObjBean<T>): Observable<Boolean> {
        LogUtils.e("okhttp", reply.`object`)

        val decryptFormat = AesUtils.Decrypt(reply.`object`)
        LogUtils.e("okhttp", decryptFormat)

        // Parsing into BaseResp rather than ObjBean means callers learn only success or failure,
        // never a payload.
        val baseResp = Gson().fromJson(decryptFormat, BaseResp::class.java)
        if (baseResp.code != ResultCode.Success) {
            return Observable.error(
                BaseException(
                    baseResp.code as String,
                    baseResp.message as String
                )
            )
        }
        return Observable.just(true)
    }
}
