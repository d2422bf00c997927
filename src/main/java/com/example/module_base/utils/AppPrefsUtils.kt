/*
 * Reads and writes strings in the private "app_prefs" file; a missing key reads as an empty
 * string, and writes are applied asynchronously.
 */
package com.example.module_base.utils

import android.content.Context
import com.example.module_base.common.BaseApplication

object AppPrefsUtils {
    private val sp = BaseApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        sp.edit().putString(key, value).apply()
    }
}
