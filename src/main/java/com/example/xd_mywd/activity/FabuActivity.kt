/*
 * Lets the user write a notice for a class and publish it after confirming in a dialog. The class
 * number from the intent, the typed text and the user token go into a map, which passes through
 * getAES before NoticePresenter.inform. The result returns through the inform callback, which
 * closes the screen on success. The other NoticeView callbacks are empty. injectComponent must run
 * before any click, because mPresenter exists only after injection.
 */
package com.example.xd_mywd.activity

import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.utils.ToastUtils
import com.example.module_base.view.MyDialog
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.NoticePresenter
import com.example.xd_mywd.injection.view.NoticeView
import kotlinx.android.synthetic.main.activity_fabu.*

class FabuActivity : BaseMvpActivity<NoticePresenter>(), NoticeView {
    override fun getLayoutId() = R.layout.activity_fabu

    override fun initViews() {
        initTitleBar(this, true, "发布通知")
        showContentView()

        // Read once when the views are set up and captured by the click lambda, so later intent
        // changes are not seen.
        val classNumber = intent.getStringExtra("classNumber")
        fabu.onClick {
            val content = edit.text.toString()
            // Empty text never opens the dialog; the user gets a toast prompt instead.
            if (content.isNotEmpty()) {
                val dialog = MyDialog(this, R.style.MyDialog)
                dialog.setTitle("提示")
                dialog.setMessage("是否确认发布通知")
                dialog.setYesOnclickListener("确定", object : MyDialog.onYesOnclickListener {
                    override fun onYesOnclick() {
                        val map = HashMap<String, String>()
                        // The caller must supply the classNumber extra; if it is null, this throws
                        // when the user confirms.
                        map["classNumber"] = classNumber!!
                        map["content"] = content
                        // user_2 must be set by the time of confirmation, or this throws.
                        map["userToken"] = user_2!!.token.toString()
                        mPresenter.inform(getAES(map))
                        // The dialog closes as soon as the request is dispatched, without waiting
                        // for the result.
                        dialog.dismiss()
                    }
                })
                dialog.setNoOnclickListener("取消", object : MyDialog.onNoOnclickListener {
                    override fun onNoClick() {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            } else {
                ToastUtils.success("请输入内容")
            }

        }
    }

    /**
     * 系统消息
     */
    override fun selectPushnews(result: ArrayList<PushnewsBean>) {
    }

    /**
     * 发布自己的通知  成功
     */
    override fun inform(result: Boolean) {
        // A false result does nothing, so the screen stays open and the text is kept for another
        // try.
        if (result) {
            ToastUtils.success("发送成功")
            finish()
        }

    }

    /**
     * getlabel
     */
    override fun labelList(result: ArrayList<LabellistBean>) {
    }

    override fun informAffirms(result: Boolean) {
    }

    override fun informList(result: InfromListBean) {
    }

    override fun userSetting(result: UserData) {
    }


    override fun injectComponent() {
        DaggerUserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        // Runs after inject so the injected presenter exists when the view is attached.
        mPresenter.setMView(this)
    }

    override fun onNetChange(netWorkState: Boolean) {
    }
}
