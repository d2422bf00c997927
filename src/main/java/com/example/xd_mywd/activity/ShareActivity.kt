/*
 * Shows a class-sharing screen: it reads a class number from the launching intent, displays it,
 * and draws a QR code for an install page address with that number appended. Other click handlers
 * copy a longer link to the clipboard, which also carries the current user's name, or pass the
 * class number to ShareUtils together with an integer 0 or 1 and a boolean. initView fills
 * classNumber before any handler reads it.
 */
package com.example.xd_mywd.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.module_base.activity.BaseActivity
import com.example.module_base.ext.onClick
import com.example.provider.ShareUtils
import com.example.provider.router.RouterPath
import com.example.xd_mywd.R
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.android.synthetic.main.activity_share.*

@Route(path = RouterPath.User.path_share)
class ShareActivity : BaseActivity() {
    // Base of the QR link; classNumber is appended to it without encoding.
    var uri = "http://share.example/h5/share/install.html?classNumber="
    // Shown in place of the class number when that number is empty; nothing in this class assigns
    // it.
    var approval_note = ""
    var classNumber = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

    }

    override fun onNetChange(netWorkState: Boolean) {
    }

    override fun initView() {
        // A missing extra becomes the text "null", so only an extra that is present but empty
        // reaches the fallback branch.
        classNumber = intent.getStringExtra("classNumber").toString()
        back.onClick {
            finish()
        }
        if (classNumber.length == 0) {
            text.text = "班级号：$approval_note"
        } else {
            text.text = "班级号：$classNumber"
        }
        val mBitmap = BitmapFactory.decodeResource(resources, R.drawable.logo_share)
        val addcode = uri + classNumber
        // 600为要生成的二维码的宽高，mBitmap为要中间显示的logo
        val bitmap = CodeUtils.createImage(addcode, 600, 600, mBitmap)
        ewm.setImageBitmap(bitmap)
        link.onClick {
            putTextIntoClip(this@ShareActivity)
        }
        wx.onClick {
            // The four handlers differ only in the integer and boolean passed, and each click
            // creates a new ShareUtils.
            ShareUtils().build(this@ShareActivity, 0, true, classNumber)
        }
        wxk.onClick {
            ShareUtils().build(this@ShareActivity, 0, false, classNumber)
        }
        qq.onClick {
            ShareUtils().build(this@ShareActivity, 1, true, classNumber)
        }
        qqk.onClick {
            ShareUtils().build(this@ShareActivity, 1, false, classNumber)
        }
    }

    /**
     * 拷贝剪切文本
     */
    private fun putTextIntoClip(context: Context) {

        // The !! throws if getUser_2 returns null, so copying the link needs a user record.
        val userName = getUser_2()!!.name
        // Unlike the QR link, this one carries userName as well as classNumber, and neither is
        // encoded.
        var shareText = "http://share.example/h5/share/install.html?userName=" + userName + "&classNumber=" + classNumber
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("班级分享", shareText)
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData)
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show()

    }

}
