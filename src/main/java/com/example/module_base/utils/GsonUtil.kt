/*
 * Converts objects to JSON and back through one shared Gson instance.
 */
package com.example.module_base.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    fun ser(entity: Any): String = gson.toJson(entity)

    fun <T> deser(json: String, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
