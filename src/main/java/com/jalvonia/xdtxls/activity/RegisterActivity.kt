/*
 * Collects a phone number, an SMS code and a password entered twice, then registers in two server
 * steps. The register button only asks for the code to be verified; a true verifySms callback
 * sends registerUser, and a true registerUser result stores the phone and closes the screen. Every
 * request body is a map turned into JSON and passed through AesUtils.Encrypt before it reaches the
 * presenter, which answers through the LoginView callbacks. A 60-second CountDownTimer locks the
 * send-code button after a code is requested, and onDestroy cancels it so no tick touches a
 * destroyed view.
 */
package com.jalvonia.xdtxls.activity

import android.app.AlertDialog
import android.os.CountDownTimer
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.jalvonia.xdtxls.R
import com.jalvonia.xdtxls.injection.component.DaggerLoginComponent
import com.jalvonia.xdtxls.injection.module.UserModule
import com.jalvonia.xdtxls.injection.presenter.BannerPresenter
import com.jalvonia.xdtxls.injection.view.LoginView
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.utils.AesUtils
import com.example.module_base.utils.JsonUtil
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils

class RegisterActivity : BaseMvpActivity<BannerPresenter>(), LoginView {
    override fun login(result: UserData) {
    }
    override fun onNetChange(netWorkState: Boolean) {
        //网络变化的监听
    }
    override fun getLayoutId(): Int = R.layout.activity_register
    override fun initViews() {
        findViewById<ImageView>(R.id.fh).onClick { finish() }
        initTitleBar(this@RegisterActivity,false,"注册")
        showContentView()
        // Built before any click so the click handler and onDestroy can both use the lateinit
        // field; it runs 60000 ms in 1000 ms ticks.
        timer = createCountDownTimer(60000, 1000)
        findViewById<TextView>(R.id.button_yzm).onClick {
            var etPhone = findViewById<EditText>(R.id.phone).text.toString().trim()
            // Only the length is checked: any 11-character input passes, while 10 or 12 characters
            // gets the error toast.
            if (etPhone.length != 11) {
                ToastUtils.error("请输入正确手机号")
                return@onClick
            } else {
                // The countdown starts before the request is sent, so the button stays locked even
                // if sending fails.
                timer.start()
                var map = HashMap<String, String>()
                map["phone"] = etPhone
                mPresenter.userSendSms(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
            }
        }
        findViewById<Button>(R.id.zcs).onClick {
            var etPhone = findViewById<EditText>(R.id.phone).text.toString().trim()
            var verify = findViewById<EditText>(R.id.verify).text.toString().trim()
            var pwd = findViewById<EditText>(R.id.pwd).text.toString().trim()
            var pwd2 = findViewById<EditText>(R.id.pwd2).text.toString().trim()
            // Checks run in order: phone length, then a non-empty code, then both passwords
            // present and equal; only when all pass is the code sent for verification.
            if (etPhone.length != 11) {
                ToastUtils.error("请输入正确手机号")
                return@onClick
            } else if (verify.isEmpty()) {
                Toast.makeText(this@RegisterActivity, "请输入验证码！", Toast.LENGTH_SHORT).show()
                return@onClick
            } else if (pwd.isNotEmpty() && pwd2.isNotEmpty()) {
                if (pwd == pwd2) {
                    var map = HashMap<String, String>()
                    map["phone"] = etPhone
                    map["code"] = verify
                    map["type"] = "1"
                    mPresenter.verifySms(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
                } else {
                    Toast.makeText(this@RegisterActivity, "两次密码输入不一致！", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this@RegisterActivity, "两次密码输入不一致！", Toast.LENGTH_SHORT).show()
            }

        }
        // Switches pwd between visible and masked text; the yan2 listener below does the same for
        // pwd2.
        findViewById<CheckBox>(R.id.yan).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                findViewById<EditText>(R.id.pwd).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        findViewById<CheckBox>(R.id.yan2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<EditText>(R.id.pwd2).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                findViewById<EditText>(R.id.pwd2).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
        findViewById<TextView>(R.id.xy).onClick {
            var builder = AlertDialog.Builder(this@RegisterActivity)
            // No buttons are set, so the dialog is closed by the back key or by touching outside
            // it.
            builder.setView(View.inflate(this@RegisterActivity, R.layout.activity_custom, null))
            builder.show()
        }
    }

    private lateinit var timer: CountDownTimer

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    private fun createCountDownTimer(millisInFuture: Long, countDownInterval: Long): CountDownTimer {
        return object : CountDownTimer(millisInFuture, countDownInterval) {
            /**
             * Shows whole seconds left by integer division, e.g. 45300 ms becomes 45 and the text
             * "45s".
             */
            override fun onTick(millisUntilFinished: Long) {
                // Clickable is cleared on every tick and only restored in onFinish.
                findViewById<TextView>(R.id.button_yzm).setClickable(false)
                findViewById<TextView>(R.id.button_yzm).setText((millisUntilFinished / 1000).toString() + "s")
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.button_yzm).setText("获取验证码")
                findViewById<TextView>(R.id.button_yzm).setClickable(true)
            }
        }
    }

    /**
     * Injection fills mPresenter; the view is then attached by hand so presenter callbacks reach
     * this activity.
     */
    override fun injectComponent() {
        DaggerLoginComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build().inject(this)
        mPresenter.mView = this
    }

    override fun verifySms(result: Boolean) {
        // A false result returns silently; the user gets no message from this method.
        if (!result) return
        var map = HashMap<String, String>()
        // The fields are read again at callback time, so edits made while verification was in
        // flight are what get registered.
        map["phone"] = findViewById<EditText>(R.id.phone).text.toString().trim()
        // Only pwd is sent, since pwd2 was required to match it at click time.
        map["password"] = findViewById<EditText>(R.id.pwd).text.toString().trim()
        map["type"] = "1"
        mPresenter.registerUser(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
    }

    override fun registerUser(result: Boolean) {
        // On failure nothing happens and the screen stays open.
        if (result) {
            userType.phone = findViewById<EditText>(R.id.phone).text.toString().trim()
            finish()
        }
    }

    override fun userSendSms(result: Boolean) {
        // The send result is only logged; the countdown has already started either way.
        LogUtils.e("userSendSms   $result")
    }
}
