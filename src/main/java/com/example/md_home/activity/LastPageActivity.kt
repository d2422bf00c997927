/*
 * Offers ways to share a class invitation for the classNumber passed in the launching intent. One
 * button copies an invite link to the clipboard. Four others hand classNumber to ShareUtils with
 * different arguments, and backsea closes the screen.
 */
package com.example.md_home.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.example.md_home.R
import com.example.module_base.activity.BaseActivity
import com.example.module_base.ext.onClick
import com.example.provider.ShareUtils
import kotlinx.android.synthetic.main.activity_last_page.*

class LastPageActivity: BaseActivity() {
    override fun onNetChange(netWorkState: Boolean) {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_last_page)
    }
    // The four share buttons differ only in the arguments to ShareUtils: 0 for wx and wxk, 1 for
    // qq and qqk, and true or false as the third argument.
    override fun initView() {
        val classNumber=intent.getStringExtra("classNumber")

        backsea.onClick {
            finish()
        }
        link.onClick {
            //复制文本内容到粘贴板；
            putTextIntoClip(this@LastPageActivity)
        }
        wx.onClick {
            ShareUtils().build(this@LastPageActivity,0,true,classNumber)
        }
        wxk.onClick {
            ShareUtils().build(this@LastPageActivity,0,false,classNumber)
        }
        qq.onClick {
            ShareUtils().build(this@LastPageActivity,1,true,classNumber)
        }
        qqk.onClick {

            ShareUtils().build(this@LastPageActivity,1,false,classNumber)
        }

    }

    private fun putTextIntoClip(context: Context) {
        // The link combines the current user's name and token with the classNumber extra; user_2
        // must be non-null, and a missing extra becomes the text "null".
        val url= "http://share.example/h5/share/install.html?userName="+user_2!!.name+"&token="+user_2!!.token+"&classNumber="+intent.getStringExtra("classNumber")
        val cmb: ClipboardManager=context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData=ClipData.newPlainText("邀请链接",url)
        // This replaces whatever the clipboard held before, and the toast confirms the copy.
        cmb.setPrimaryClip(clip)
        Toast.makeText(context,"复制成功",Toast.LENGTH_SHORT).show()
    }


}
