/*
 * Shows short toasts centered on screen with the application context. All four methods behave the
 * same apart from their names, and each stores its new toast in the shared field, replacing the
 * previous reference.
 */
package com.example.module_base.utils

import android.view.Gravity
import android.widget.Toast
import com.example.module_base.common.BaseApplication

object ToastUtils {
    /**
     * Holds only the most recently created toast. Replacing it does not cancel one that is still
     * showing.
     */
    var toast: Toast? = null

    /**
     * 展示成功的toast
     *
     * @param msg 消息
     */
    fun success(msg: String) {
        toast =
            Toast.makeText(BaseApplication.getContext(), msg,
                Toast.LENGTH_SHORT)
        // Zero x and y offsets keep the toast exactly at the screen center.
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }

    /**
     * 展示错误的toast
     *
     * @param msg 消息
     */
    fun error(msg: String) {
        toast =
            Toast.makeText(BaseApplication.getContext(), msg,
                Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }

    /**
     * 展示信息的toast
     *
     * @param msg 消息
     */
    fun info(msg: String) {
        toast =
            Toast.makeText(BaseApplication.getContext(), msg,
                Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }

    /**
     * 展示警告的toast
     *
     * @param msg 消息
     */
    fun warning(msg: String) {
        toast =
            Toast.makeText(BaseApplication.getContext(), msg,
                Toast.LENGTH_SHORT)
        toast?.setGravity(Gravity.CENTER, 0, 0)
        toast?.show()
    }
}
