/*
 * Two nullable strings, both null until set, with no logic.
 */
package com.example.module_base.data

class BaseResp {
    var code: String? = null
    var message: String? = null
}
