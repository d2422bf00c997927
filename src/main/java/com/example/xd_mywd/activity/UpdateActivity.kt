/*
 * Drives a password-change screen in three network steps. A tap on button_yzm sends an SMS request
 * for the typed phone and starts a 60-second countdown on that button. A tap on login checks the
 * form and asks the presenter to verify the code. The verifySms callback then sends the new
 * password, and the userpassword callback clears the stored session, opens the login route and
 * closes this screen.
 */
package com.example.xd_mywd.activity

import android.os.CountDownTimer
import android.text.InputType
import android.widget.CompoundButton
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.utils.PreferenceUtil
import com.example.module_base.utils.ToastUtils
import com.example.module_base.version.VersionBean
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.RouterPath
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.SchoolfellowBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.UserPresenter
import com.example.xd_mywd.injection.view.UserView
import kotlinx.android.synthetic.main.activity_update.*

@Route(path = RouterPath.User.path_update_password)
class UpdateActivity : BaseMvpActivity<UserPresenter>(), UserView {
    // Assigned in initViews and cancelled in onDestroy, so onDestroy relies on initViews having
    // run first.
    private lateinit var timer: CountDownTimer

    override fun initViews() {
        initTitleBar(this,true,"修改密码")
        showContentView()

        // 60000 ms total with a tick every 1000 ms, so the button counts down from about 59s.
        timer = createCountDownTimer(1000 * 60L, 1000L)
        button_yzm.onClick {
            val mobile = phone.text.toString().trim()
            // Only the length is checked, so any 11 characters, digits or not, pass and start the
            // countdown.
            if (mobile.length == 11){
                timer.start()
                val map = HashMap<String,String>()
                map.put("phone",mobile)
                // The request map goes through getAES before it reaches the presenter; every
                // request on this screen follows the same pattern.
                mPresenter.userSendSms(getAES(map))
            }else{
                ToastUtils.success("请输入正确手机号")
            }
        }

        login.onClick {
            val mobile = phone.text.toString().trim()
            val sms = verify.text.toString().trim()
            // These locals hide the synthetic pwd1 and pwd2 views, so inside this block the names
            // are the trimmed strings.
            val pwd1 = pwd1.text.toString().trim()
            val pwd2 = pwd2.text.toString().trim()
            if (mobile.length == 11){
                if (sms.isEmpty()){
                    Toast.makeText(this@UpdateActivity,"请输入验证码！",Toast.LENGTH_SHORT).show()
                    return@onClick
                }
                if ((pwd1.length>0)&&(pwd2.length>0)){
                    // Both fields must be non-empty and equal; only then is the code sent for
                    // verification. The password itself goes out later, from verifySms.
                    if (pwd1 == pwd2){
                        val map = HashMap<String,String>()
                        map.put("phone",mobile)
                        map.put("code",sms)
                        mPresenter.verifySms(getAES(map))
                    }else{
                        Toast.makeText(this@UpdateActivity,"两次密码输入不一致！",Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(this@UpdateActivity,"两次密码输入不一致！",Toast.LENGTH_SHORT).show()
                }

            }else{
                ToastUtils.success("请输入正确手机号")
            }
        }


        yan1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    // Checked shows the password as plain text; unchecked masks it again. yan2
                    // does the same for pwd2.
                    pwd1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else{
                    pwd1.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }

        })

        yan2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    pwd2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                } else{
                    pwd2.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
            }

        })

    }


    private fun createCountDownTimer(millisInFuture:Long, countDownInterval:Long):CountDownTimer{
        return object : CountDownTimer(millisInFuture, countDownInterval) {
             //计时过程
            override fun onTick(millisUntilFinished: Long) {
                // This is set on every tick rather than once, so the button stays disabled until
                // onFinish turns it back on.
                button_yzm.isClickable=false//防止重复点击
                button_yzm.setText((millisUntilFinished / 1000).toString() + "s")
            }

             //计时完毕的方法
            override fun onFinish() {
                button_yzm.setText("获取验证码")
                button_yzm.isClickable=true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks that would otherwise keep writing to button_yzm after the screen is gone.
        timer.cancel()
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule()).build().inject(this)
        // Injection must come before this line, because it is what fills mPresenter; after it, the
        // presenter's callbacks come back to this activity.
        mPresenter.setMView(this)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_update
    }

    override fun selectVersions(result: VersionBean) {

    }

    override fun userSendSms(result: Boolean) {
    }

    // Reached after the verification request. It reads phone and pwd1 from the views again and
    // submits them as the new password.
    override fun verifySms(result: Boolean) {
        val map = HashMap<String,String>()
        map.put("phone",phone.text.toString().trim())
        map.put("password",pwd1.text.toString().trim())
        mPresenter.userpassword(getAES(map))
    }

    // Once the password has changed, clearAll runs, a UserData with every field null goes to
    // deleteAlll, and the login route opens. The phone is kept through setPhone so it is still
    // available after this screen finishes.
    override fun userpassword(result: Boolean) {
        clearAll(this)
        val userData = UserData(null, null, null,
                null, null, null, null, null, null,
                null, null, null, null, null,
                null,null)
        PreferenceUtil.deleteAlll(userData)
        ARouter.getInstance().build("/userCenter/LoginActivity").navigation()
        getUserType().setPhone(phone.text.toString().trim())
        finish()
    }

    // The rest of the UserView callbacks have no role in this flow and are left empty.
    override fun addGroupUser(result: String) {
    }

    override fun userFeedback(result: Boolean) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }

    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
    }

    override fun onNetChange(netWorkState: Boolean) {

    }

    override fun dissolveGroupUser(result: Boolean) {

    }
}
