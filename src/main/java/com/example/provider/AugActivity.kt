/*
 * Shows a bundled local HTML page in a WebView and closes on the back button. The "name" intent
 * extra picks which asset page loads. initView looks up views by id, so it relies on onCreate
 * having set the layout first.
 */
package com.example.provider

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import com.example.module_base.activity.BaseActivity

class AugActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aug)
    }
    override fun initView() {

        // The extra may be absent, giving null. Only the exact value "test" loads test.html; null
        // or any other value loads yszc.html.
        val name = intent.getStringExtra("name")
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        // Drop the WebView's built-in JavaScript bridges after loading the local page
        if (name=="test"){
            findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/test.html")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("searchBoxJavaBridge_")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibility")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibilityTraversal")

        }else{
            findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/yszc.html")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("searchBoxJavaBridge_")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibility")
            findViewById<WebView>(R.id.webview).removeJavascriptInterface("accessibilityTraversal")

        }


    }

    /**
     * Network changes are ignored here, since both pages come from local assets.
     */
    override fun onNetChange(netWorkState: Boolean) {
    }
}
