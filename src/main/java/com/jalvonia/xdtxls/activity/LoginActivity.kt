/*
 * Signs a user in with a phone number plus either a password or an SMS code, and routes them on by
 * how complete their saved profile is. Each request is built as a string map, turned into JSON,
 * encrypted with AesUtils and handed to the injected presenter. The presenter answers through the
 * LoginView callbacks on this activity. Code sign-in takes two round trips: verifySms succeeds
 * first and then triggers login. injectComponent must run before any click, since it supplies
 * mPresenter and sets this activity as its view.
 */
package com.jalvonia.xdtxls.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.provider.router.RouterPath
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
import com.example.module_base.utils.PreferenceUtil
import com.example.module_base.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

@Route(path = RouterPath.UserCenter.path_login)
class LoginActivity : BaseMvpActivity<BannerPresenter>(), LoginView {
    /**
     * Request code passed with the storage permission request; 10 * 256 gives 2560.
     */
    private val PERMISSION_REQUEST = 10 * 256
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private var clickTime: Long = 0
    /**
     * Chooses the branch in onLogin: true sends a password login, false sends the SMS-code check.
     */
    var ispwd = false
    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initViews() {
        initTitleBar(this, false, "")
        showContentView()

        // Prefills the phone field with a stored number, removing any literal "null" text from it.
        userType.phone?.let {
            if (it.isNotEmpty()) {
                phone.setText(it.replace("null", ""))
            }
        }
        ActivityCompat.requestPermissions(this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ), PERMISSION_REQUEST
        )
        zc.onClick {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        text.onClick {
            val builder = AlertDialog.Builder(this)
            builder.setView(View.inflate(this, R.layout.activity_custom, null))
            builder.show()


        }
        // Switching inputType between the visible and hidden password variations shows or masks
        // the password text.
        yan.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                pwd.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                pwd.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

        // pasd2 is shown in password mode and pasd1 in code mode, and ispwd is kept in step with
        // whichever is visible.
        pwd_login.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                ispwd = true
                pasd1.visibility = View.GONE
                pasd2.visibility = View.VISIBLE
            } else {
                ispwd = false
                pasd1.visibility = View.VISIBLE
                pasd2.visibility = View.GONE
            }
        }

        button_yzm.onClick {
            var phones = phone.text.toString().trim()
            // Only the length is checked, so any 11-character trimmed input passes.
            if (phones.length != 11) {
                ToastUtils.error("请输入正确手机号")
                return@onClick
            }
            val map = HashMap<String, String>()
            map["phone"] = phones
            val encrypt = AesUtils.Encrypt(JsonUtil.parseMapToJson(map))
            mPresenter.userSendSms(encrypt)

        }
        wj_pwd.onClick {
            ARouter.getInstance()
                .build("/User/UpdateActivity")
                .navigation()
        }
        login.onClick {
            // Login is sent only when the agreement checkbox is ticked; otherwise a toast asks the
            // user to agree.
            if (checkbox.isChecked) {
                onLogin()
            } else {
                Toast.makeText(this, "请认真阅读服务协议并同意", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
        var phones = userType.phone.toString()
        phone.setText("" + phones)
    }

    private fun onLogin() {
        var phones = phone.text.toString().trim()
        if (phones.length != 11) {
            Toast.makeText(this, "请输入正确手机号！", Toast.LENGTH_SHORT).show()
            return
        }
        // The password branch calls login directly. The code branch first asks the presenter to
        // verify the code.
        if (ispwd) {
            val pwds = pwd.text.toString().trim()
            if (pwds.isEmpty()) {
                Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show()
                return
            }
            val map = HashMap<String, String>()
            map["username"] = phones
            map["password"] = pwds
            map["requestType"] = "安卓"
            mPresenter.login(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        } else {
            val yzm = verify.text.toString().trim()
            if (yzm.isEmpty()) {
                Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show()
                return
            }
            val map = HashMap<String, String>()
            map["phone"] = phones
            map["code"] = yzm
            map["requestType"] = "安卓"
            mPresenter.verifySms(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        }

    }

    /**
     * The countdown shows whole seconds by integer division, so 45999 ms left displays "45s". The
     * button stays unclickable until onFinish restores its label.
     */
    private fun createCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ): CountDownTimer {
        return object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                button_yzm.isClickable = false
                button_yzm.text = "" + millisUntilFinished / 1000 + "s"
            }

            override fun onFinish() {
                button_yzm.text = "获取验证码"
                button_yzm.isClickable = true
            }
        }
    }

    override fun injectComponent() {
        DaggerLoginComponent.builder().activityComponent(activityComponent).userModule(
            UserModule()
        ).build()
            .inject(this)
        // Setting mView lets the presenter's results reach the LoginView callbacks below.
        mPresenter.mView = this
    }

    override fun login(result: UserData) {
        LogUtils.e("login" + result)
        // The trimmed number is stored back so onRestart and later screens can prefill it.
        userType.phone = phone.text.toString().trim()
        // The profile is saved under "wd_user" before navigating, so the next screen can read it.
        PreferenceUtil.save(result, "wd_user")
        result.apply {
            // Only a complete profile goes straight to the main screen
            if (picture.toString().trim().isNotEmpty() &&
                name.toString().trim().isNotEmpty() &&
                sex.toString().trim().isNotEmpty() &&
                birthdays.toString().trim().isNotEmpty() &&
                school.toString().trim().isNotEmpty() &&
                subject.toString().trim().isNotEmpty()

            ) {
                startActivity<MainActivity>()
            } else {
                // An incomplete profile opens the user screen with type 2 instead of the main
                // screen.
                ARouter.getInstance()
                    .build("/User/UserActivity")
                    .withInt("type", 2)
                    .navigation()
            }
            // Finishing after either route keeps the login screen off the back stack.
            finish()
        }

    }

    override fun registerUser(result: Boolean) {

    }

    override fun userSendSms(result: Boolean) {
        if (result) {
            // The timer is kept so onDestroy can cancel it. The countdown starts only after the
            // SMS request succeeds, so a failed send leaves the button usable.
            timer = createCountDownTimer(60000, 1000).start()
        }
    }

    private var timer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling first stops onTick from touching button_yzm after the activity is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * After the code is verified, the login request sends the number and code under "username" and
     * "code". Both are read from the fields when this callback runs, not when the user clicked.
     */
    override fun verifySms(result: Boolean) {
        if (result) {
            val map = HashMap<String, String>()
            map["username"] = phone.text.toString().trim()
            map["code"] = verify.text.toString().trim()
            map["requestType"] = "安卓"
            mPresenter.login(AesUtils.Encrypt(JsonUtil.parseMapToJson(map)))
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onBackPressed() {
        exit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is consumed here and sent through exit, so the double-press rule applies.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            true
        } else super.onKeyDown(keyCode, event)

    }

    override fun onNetChange(netWorkState: Boolean) {

    }

    // A second back press within two seconds closes the screen
    private fun exit() {
        // For example, a first press at t stores t, and a second press at t + 1500 gives a
        // difference of 1500, which is not above 2000, so the screen finishes. A press after more
        // than 2000 ms shows the hint again and restarts the window.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show()
            clickTime = System.currentTimeMillis()

        } else {
            this.finish()
        }
    }
}
