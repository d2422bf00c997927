/*
 * Shows a fixed web page in a WebView with JavaScript and DOM storage turned on; tapping the title
 * bar closes the activity.
 */
package com.example.md_home.activity

import android.os.Bundle

import com.example.md_home.R
import com.example.module_base.activity.BaseActivity
import com.example.module_base.ext.onClick
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {

    override fun onNetChange(netWorkState: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
    }


    override fun initView() {
        title_bars.onClick{
            finish()
        }
        webview.loadUrl("https://www.homework-site.example/")
        webview.settings.javaScriptEnabled = true
        webview.settings.domStorageEnabled = true
    }
}
