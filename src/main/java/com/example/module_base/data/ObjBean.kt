package com.example.module_base.data

/**
 * The server's reply: `object` holds the encrypted envelope; once decrypted the same class carries
 * code, message and data.
 */
class ObjBean<T> {
    var `object`: String = ""
    var code: String? = null
    var message: String? = null
    var data: T? = null
}
