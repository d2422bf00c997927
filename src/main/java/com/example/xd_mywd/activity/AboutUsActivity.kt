/*
 * Shows a static about page. Its only behaviour is a back control that finishes the activity, and
 * it ignores network state changes.
 */
package com.example.xd_mywd.activity

import android.os.Bundle

import com.example.module_base.activity.BaseActivity
import com.example.module_base.ext.onClick
import com.example.xd_mywd.R
import kotlinx.android.synthetic.main.activity_about_us.*

class AboutUsActivity: BaseActivity() {

    override fun initView() {
        back.onClick {
            finish()
        }
    }

    override fun onNetChange(netWorkState: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
    }
}
