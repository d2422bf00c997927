/*
 * Builds a centered loading dialog that the back key can cancel but outside taps cannot, with the
 * background dimmed to 0.2. showLoading and hideLoading only show or dismiss it.
 */
package com.example.module_base.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.example.module_base.R

class ProgressLoading private constructor(context: Context, themeResId: Int) : Dialog(context,
    themeResId) {
    companion object {
        /**
         * Replaced on every create call, so it holds only the latest dialog.
         */
        private lateinit var mDialog: ProgressLoading

        //创建对话框
        fun create(context: Context): ProgressLoading {
            mDialog = ProgressLoading(context, R.style.LightProgressDialog)
            mDialog.setContentView(R.layout.progress_dialog)
            //可通过返回键取消
            mDialog.setCancelable(true)
            //点击外部不消失 
            mDialog.setCanceledOnTouchOutside(false)
            //居中显示
            mDialog.window!!.attributes.gravity = Gravity.CENTER
            // The gravity change above went into this same attributes object, and assigning it
            // back applies both changes.
            val lp = mDialog.window!!.attributes
            //背景变暗程度 (0.0-1.0)
            lp.dimAmount = 0.2f
            mDialog.window!!.attributes = lp
            return mDialog
        }
    }

    /**
     * 加载
     */
    fun showLoading() {
        show()
    }

    /**
     * 隐藏
     */
    fun hideLoading() {
        dismiss()
    }
}
