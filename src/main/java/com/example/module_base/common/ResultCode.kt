/*
 * Holds string constants for the status codes the backend returns.
 */
package com.example.module_base.common

class ResultCode {

    companion object{
        const val Success = "200"//后台返回'成功'
        const val TOKEN_ERROR = "" //后台返回"登陆异常"
    }
}
