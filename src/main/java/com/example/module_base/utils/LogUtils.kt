package com.example.module_base.utils

import android.util.Log
import com.example.module_base.common.BaseConstant

object LogUtils {
    private const val TAG = "xdtxls"

    fun e(tag: String, msg: String?) {
        if (BaseConstant.DEBUG_ENABLE) Log.e(tag, "" + msg)
    }

    fun e(msg: String) {
        e(TAG, msg)
    }

    /**
     * Logcat cuts a line at about 4000 characters, so a long message goes out in pieces.
     */
    fun elong(tag: String, msg: String?) {
        val text = "" + msg
        var start = 0
        while (start < text.length) {
            e(tag, text.substring(start, minOf(text.length, start + 3000)))
            start += 3000
        }
    }
}
