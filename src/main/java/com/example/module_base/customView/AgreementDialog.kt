/*
 * Shows a centered consent dialog whose text links to the agreement. It reports the user's choice
 * through an optional ProtoCallback. initView styles the agreement title as an orange clickable
 * span and wires the two image buttons.
 */
package com.example.module_base.customView

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.module_base.R
import com.example.module_base.customView.baseDialog.BaseCenterDialogFragment
import com.example.module_base.ext.onClick

class AgreementDialog : BaseCenterDialogFragment(){
    interface ProtoCallback{
        fun Agreement()
        fun onAgree()
        fun onDisagree()
    }
    /**
     * While null, taps still work but no listener is told.
     */
    var callback: ProtoCallback? = null

    fun onAgreementDialogCallback(callback : ProtoCallback){
        this.callback = callback
    }

    override fun getLayoutId() = R.layout.layout_dialog_agreement

    override fun initView() {
        requireView().findViewById<TextView>(R.id.text2).text="你可通过阅读完整版《用户协议和隐私政策》了解全部的条款内容。"

        val text = "你可通过阅读完整版《用户协议和隐私政策》了解全部的条款内容。"
        val textSpan = SpannableString(text)
        // Indices 9 to 20 (end exclusive) cover exactly 《用户协议和隐私政策》, brackets included, in this
        // text; editing the text means moving both spans.
        textSpan.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                //协议内容
                callback?.Agreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText=false //去除下划线
            }
        }, 9, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textSpan.setSpan(ForegroundColorSpan(Color.parseColor("#FF7A18")),9 ,20 ,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The alpha of 00 makes the pressed-link background invisible.
        requireView().findViewById<TextView>(R.id.text2).setHighlightColor(Color.parseColor("#00FFFFFF"))
        requireView().findViewById<TextView>(R.id.text2).text=textSpan
        // Without LinkMovementMethod the TextView never passes touches to the ClickableSpan.
        requireView().findViewById<TextView>(R.id.text2).movementMethod= LinkMovementMethod.getInstance()

        var bty = requireView().findViewById<ImageView>(R.id.bty)
        // Disagree notifies first, then closes the dialog.
        bty.onClick {
            callback?.onDisagree()
            dismiss()
        }
        var ty = requireView().findViewById<ImageView>(R.id.ty)
        // Agree does not dismiss; the dialog stays open unless the callback closes it.
        ty.onClick {
            callback?.onAgree()
        }
    }

}
