/*
 * Serialises a string map into a flat JSON object with Gson.
 */
package com.example.module_base.utils

import com.google.gson.Gson

object JsonUtil {
    fun parseMapToJson(map: Map<String, String>): String = Gson().toJson(map)
}
