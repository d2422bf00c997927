/*
 * Collects a feedback title, contact details and content, then sends them through
 * UserPresenter.userFeedback. The click handler checks the three fields in order and stops at the
 * first empty one with a toast. Only after all three pass does initData build the request map and
 * run it through getAES. The userFeedback callback reports success and closes the activity. The
 * remaining UserView callbacks are empty.
 */
package com.example.xd_mywd.activity

import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.module_base.version.VersionBean
import com.example.provider.bean.UserGroupBean
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.SchoolfellowBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.UserPresenter
import com.example.xd_mywd.injection.view.UserView
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseMvpActivity<UserPresenter>(), UserView {
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initViews() {
        initTitleBar(this, true, "问题反馈")
        showContentView()

        buttons.onClick {
            // These trimmed copies are used only for the emptiness checks; input made only of
            // spaces is treated as empty.
            var title = titlesae.text.toString().trim()
            var phone = phone.text.toString().trim()
            var content = ed_text.text.toString().trim()
            if (title.isEmpty()) {
                ToastUtils.success("标题不能为空")
                return@onClick
            }
            if (phone.isEmpty()) {
                ToastUtils.success("联系方式不能为空")
                return@onClick
            }
            if (content.isEmpty()) {
                ToastUtils.success("反馈内容不能为空")
                return@onClick
            }
            // initData reads the fields again without trimming, so any surrounding whitespace is
            // sent as typed.
            initData()
        }
    }

    private fun initData() {
        val map = HashMap<String, String>()
        map["content"] = ed_text.text.toString()
        map["headline"] = titlesae.text.toString()
        map["contactWay"] = phone.text.toString()
        // Both user_2 and its token must be non-null here, or this throws; only the token is
        // trimmed.
        map["userToken"] = user_2!!.token!!.trim()
        mPresenter.userFeedback(getAES(map))
    }


    override fun injectComponent() {
        DaggerUserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)
        // Attaches this view after injection so the presenter can deliver userFeedback.
        mPresenter.setMView(this)
    }

    /**
     * 当前版本状态
     */
    override fun selectVersions(result: VersionBean) {

    }

    override fun onNetChange(netWorkState: Boolean) {
    }

    /**
     * post反馈信息
     */
    override fun userFeedback(result: Boolean) {
        // The result is only logged; the success toast and finish below run whether it is true or
        // false.
        LogUtils.e("userFeedback",result.toString())
        ToastUtils.success("反馈成功！")
        finish()
    }

    override fun addGroupUser(result: String) {
    }

    /**
     * 解散群聊
     */
    override fun dissolveGroupUser(result: Boolean) {

    }

    /**
     * mySchoolfellow
     */
    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
    }

    /**
     * 查看组群成员
     */
    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }

    override fun userSendSms(result: Boolean) {
    }

    /**
     * 修改密码，用户信息
     */
    override fun userpassword(result: Boolean) {

    }

    override fun verifySms(result: Boolean) {

    }
}
