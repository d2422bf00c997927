/*
 * Callback contract for a view that toggles a loading indicator and learns whether a request
 * succeeded or failed.
 */
package com.example.module_base.view

interface BaseView {
    /**
     * 显示提示动画
     */
    fun showLoading()

    /**
     * 隐藏提示动画
     */
    fun hideLoading()

    /**
     * 请求成功完成的回调
     */
    fun success()

    /**
     * 请求错误的回调
     */
    fun onError(msg: String?)
}
