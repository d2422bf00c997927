/*
 * Declares two callbacks, each passing one result, a String or a Boolean, to the implementing
 * view.
 */
package com.example.md_home.injection.view

import com.example.module_base.view.BaseView

interface WorkView : BaseView {
    fun addWork(result: String)
    fun addWorkCover(result: Boolean)
}
