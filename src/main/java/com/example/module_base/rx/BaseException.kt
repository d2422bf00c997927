/*
 * Throwable holding a result code and message, raised by BaseFunc and BaseFuncBoolean when a
 * response fails.
 */
package com.example.module_base.rx

class BaseException: Throwable {

     val resultCode: String
    val resultMsg: String

    constructor(
        resultCode: String,
        resultMsg: String
    ) : super() {
        this.resultCode = resultCode
        this.resultMsg = resultMsg
    }



}
