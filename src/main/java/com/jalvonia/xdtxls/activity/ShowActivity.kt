/*
 * Splash screen that waits three seconds and then decides where the user goes next, using whether
 * getUser_2 returns a stored user and whether that user's profile fields are filled in. initView
 * starts a one-shot Timer, and onDestroy cancels that same timer. The back key is swallowed while
 * the splash is showing. A second routing path, reallySkip, reached through waitPushReceiverId,
 * routes only once every network, storage and camera permission is held.
 */
package com.jalvonia.xdtxls.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvonia.xdtxls.R
import com.example.module_base.activity.BaseActivity
import com.example.module_base.utils.SharedPreferencesUtils

import java.util.Timer
import java.util.TimerTask

import pub.devrel.easypermissions.EasyPermissions

class ShowActivity : BaseActivity(), EasyPermissions.PermissionCallbacks {

    private var booleana = false
    private val RC = 0x100
    /**
     * Built on first access from the application context, so reading it never holds a reference to
     * this activity.
     */
    private val preferences: SharedPreferencesUtils  by lazy {
        SharedPreferencesUtils(applicationContext, "USER")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            // The colour has alpha 00, so the status bar is fully transparent.
            setStatusBarColor(Color.parseColor("#00ffffff"))
            setContentView(R.layout.activity_show)

    }

    override fun initView() {
        // The task runs once on the Timer's own thread, 3000 ms after scheduling, not on the main
        // thread. onDestroy cancels it, so a splash that is recreated or closed routes only once.
        timer = Timer()
        var timerTask = object : TimerTask() {
            override fun run() {
                if (isLogin()) {
                    // Each value is trimmed, so a field holding only spaces counts as empty in the
                    // checks below.
                    val userPicture = getUser_2()!!.picture.toString().trim()//头像
                    val userName = getUser_2()!!.name.toString().trim()//姓名
                    val userSex = getUser_2()!!.sex.toString().trim()//性别
                    val userBirthdays = getUser_2()!!.birthdays.toString().trim()//生日
                    val userSchool = getUser_2()!!.school.toString().trim()//学校
                    val userSubject = getUser_2()!!.subject.toString().trim()//科目
                    // A missing picture, name, sex, birthday or school sends the user to the
                    // profile screen with type 2, for example when the school is "" and everything
                    // else is set.
                    if (userPicture.isEmpty() || userName.isEmpty() || userSex.isEmpty() || userBirthdays.isEmpty() || userSchool.isEmpty()) {
                        ARouter.getInstance().build("/User/UserActivity").withInt("type",2).navigation()
                    } else if (userSubject.isEmpty()) {
                        ARouter.getInstance().build("/User/UserActivity").withInt("type",2).navigation()
                    } else {
                        ARouter.getInstance().build("/app/mainActivity").navigation()
                    }
                } else {
                    startActivity(Intent(this@ShowActivity, LoginActivity::class.java))
                }
                // Runs after whichever branch navigated, so the splash leaves the back stack in
                // every case.
                finish()
            }
        }
        // The delay is 3000 ms and the task has no repeat period, so it fires once.
        timer.schedule(timerTask, 3000)
    }

    /**
     * Assigned in initView. onDestroy reads it, so initView must have run before destruction.
     */
    private lateinit var timer: Timer

    override fun onDestroy() {
        // Cancelling first stops a pending task from navigating after the activity is gone.
        timer.cancel()
        super.onDestroy()
    }

    private fun waitPushReceiverId() {
        reallySkip()
    }

    private fun haveAll(context: Context, manager: FragmentManager, listener: ShowActivity): Boolean {
        // The && chain short-circuits, so checks stop at the first permission group that is
        // missing.
        return haveNetworkPerm(context)
                && haveReadPerm(context)
                && haveWritePerm(context)
                && haveCameraPerm(context)
    }

    private fun haveNetworkPerm(context: Context): Boolean {
        // Returns true only when all three network permissions are granted.
        return EasyPermissions.hasPermissions(context,
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE)
    }

    private fun haveReadPerm(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun haveWritePerm(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun haveCameraPerm(context: Context): Boolean {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)
    }

    /**
     * The permission callbacks are required by the interface, and nothing here reacts to a grant
     * or a denial.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {}

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {}


    private fun reallySkip() {
        // When any permission is missing nothing happens, and the splash stays open.
        if (haveAll(applicationContext, supportFragmentManager, this)) {
            if (isLogin()) {
                ARouter.getInstance().build("/app/mainActivity").navigation()
                finish()
            } else {
                // Unlike initView, a logged-out user here is routed through the
                // "/userCenter/LoginActivity" path rather than by starting LoginActivity directly.
                ARouter.getInstance().build("/userCenter/LoginActivity").navigation()
                finish()
            }
        }
    }

    /**
     * 判断是否登录
     */
    private fun isLogin(): Boolean {
        // "Logged in" means only that getUser_2 returns a non-null user. The profile contents are
        // not checked here.
        if (getUser_2() != null) {
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the splash cannot be left before routing.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNetChange(netWorkState: Boolean) {
    }
}
