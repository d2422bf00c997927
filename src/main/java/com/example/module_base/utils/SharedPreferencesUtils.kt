/*
 * Opens the private preferences file called name at construction and exposes it.
 */
package com.example.module_base.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesUtils(context: Context, name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
