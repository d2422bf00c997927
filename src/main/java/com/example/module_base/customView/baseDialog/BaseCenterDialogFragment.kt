/*
 * Subclasses supply a layout id and a setup hook; the base class only inflates the layout and
 * positions the window.
 */
package com.example.module_base.customView.baseDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog centred on the screen showing getLayoutId(); initView() runs once its view exists.
 */
abstract class BaseCenterDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the dialog's window exists by then; the transparent
        // background lets the layout's own shape show around its edges.
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
