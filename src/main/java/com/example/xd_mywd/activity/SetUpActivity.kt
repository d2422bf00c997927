/*
 * Drives a settings screen: click handlers in initViews open other screens, clear the cache after
 * a confirm dialog, sign out, or ask the presenter for the server's version record. The presenter
 * answers through the UserView callbacks, and of these only selectVersions does any work here. It
 * compares the server's version mark with the installed version code and, if the server's is
 * higher and the user confirms, updateApp starts a background thread that reads the package size
 * before handing an update check to XUpdate. mPresenter is filled by injectComponent, so injection
 * has to happen before checkVersion can use it.
 */
package com.example.xd_mywd.activity

import android.graphics.Color
import com.alibaba.android.arouter.launcher.ARouter
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.common.BaseConstant
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.utils.DataCleanManager
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.PreferenceUtil
import com.example.module_base.version.APKVersionCodeUtils
import com.example.module_base.version.CustomUpdateParser
import com.example.module_base.version.VersionBean
import com.example.module_base.view.MyDialog
import com.example.provider.bean.UserGroupBean
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.SchoolfellowBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.UserPresenter
import com.example.xd_mywd.injection.view.UserView
import com.xuexiang.xupdate.XUpdate
import kotlinx.android.synthetic.main.activity_set_up.*
import org.jetbrains.anko.startActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class SetUpActivity : BaseMvpActivity<UserPresenter>(), UserView {
    override fun onNetChange(netWorkState: Boolean) {
    }

    override fun injectComponent() {
        // Builds the Dagger component from the base class's activityComponent plus a fresh
        // UserModule, then injects this activity, which is what sets mPresenter.
        DaggerUserComponent.builder().activityComponent(activityComponent)
            .userModule(UserModule()).build().inject(this)
        // Presenter results reach this activity only through mView, so this assignment must come
        // after injection, once mPresenter exists.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_up
    }

    override fun initViews() {
        initTitleBar(this@SetUpActivity, true, "设置")
        showContentView()
        //关于我们
        gy.onClick {
            startActivity<AboutUsActivity>()
        }
        //意见反馈
        fk.onClick {
            startActivity<FeedbackActivity>()
        }
        //清除缓存
        qc.onClick {
            // The size is read at click time, so the dialog shows the cache as it is at that
            // moment; it is appended to an empty string to turn it into message text.
            var sizeData = DataCleanManager.getTotalCacheSize(this@SetUpActivity)
            val dialog = MyDialog(this@SetUpActivity, R.style.MyDialog)
            dialog.setTitle("清除缓存")
            dialog.setMessage("" + sizeData)
            dialog.setYesOnclickListener("确定") {
                // Clearing happens only on the confirm button; cancel just closes the dialog.
                DataCleanManager.clearAllCache(this@SetUpActivity)
                dialog.dismiss()
            }
            dialog.setNoOnclickListener("取消") {
                dialog.dismiss()
            }
            dialog.show()
        }
        bb.onClick {
            checkVersion()
        }
        xx.onClick {
            startActivity<UpdateActivity>()
        }
        //退出登录
        users.onClick {
            // Copies the phone from user_2 into userType before the stored data is wiped; the !!
            // throws if user_2 is null.
            userType.phone = user_2!!.phone
            // An all-null UserData is handed to PreferenceUtil.deleteAlll, and clearAll runs after
            // it; the login screen is then opened by route, and finish keeps the back button from
            // returning here.
            val data = UserData(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            PreferenceUtil.deleteAlll(data)
            clearAll(this@SetUpActivity)
            ARouter.getInstance().build("/userCenter/LoginActivity").navigation()
            finish()

        }

    }

    /**
     * updateApp opens this address only to read its content length; the update itself is driven by
     * XUpdate.
     */
    private val downloadUrl = BaseConstant.BASE_URL + "app/app.apk"
    private fun checkVersion() {
        // Only sends the request; the answer arrives later in selectVersions.
        mPresenter.selectVersions()
    }

    override fun selectVersions(result: VersionBean) {
        LogUtils.e("selectVersions", result.toString())
        val versionCode = APKVersionCodeUtils.getVersionCode(this)
        val versionsMark: String = result.getVersionsMark()
        // Both sides are integer version codes: a mark of "12" against an installed code of 12
        // shows the up-to-date dialog, while "13" offers the update. A mark that is not a plain
        // integer makes parseInt throw NumberFormatException.
        if (Integer.parseInt(versionsMark) <= versionCode) {
            val dialog = MyDialog(this@SetUpActivity, R.style.MyDialog)
            dialog.setTitle("温馨提示")
            dialog.setMessage("当前已是最新版本")
            dialog.setYesOnclickListener("确定") {
                dialog.dismiss()
            }
            dialog.setNoOnclickListener("取消") {
                dialog.dismiss()
            }
            dialog.show()
        } else {
            val dialog = MyDialog(this@SetUpActivity, R.style.MyDialog)
            dialog.setTitle("温馨提示")
            dialog.setMessage("有新版本是否更新")
            dialog.setYesOnclickListener("确定") {
                // The update starts only when the user confirms, and the dialog closes at once
                // while the work runs on its own thread.
                updateApp()
                dialog.dismiss()
            }
            dialog.setNoOnclickListener("取消") {
                dialog.dismiss()
            }
            dialog.show()
        }

    }
    override fun verifySms(result: Boolean) {
    }

    override fun userSendSms(result: Boolean) {
    }

    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
    }

    override fun dissolveGroupUser(result: Boolean) {
    }

    override fun addGroupUser(result: String) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }

    override fun userpassword(result: Boolean) {
    }

    override fun userFeedback(result: Boolean) {
    }


    //更新app
    private fun updateApp() {
        // Runs off the main thread because opening the connection blocks.
        Thread(Runnable {
            val url: URL
            try {
                url = URL(downloadUrl)
                try {
                    val conn = url.openConnection() as HttpURLConnection
                    // Asking for identity encoding stops the server from compressing the body, so
                    // contentLength gives the real package size; it is -1 when the server sends no
                    // length.
                    conn.setRequestProperty("Accept-Encoding", "identity")
                    conn.connect()
                    val length = conn.contentLength.toLong()
                    val parser = CustomUpdateParser()
                    // The measured size goes into the parser before XUpdate fetches the version
                    // record from the selectVersions path and parses it with that parser.
                    parser.setSize(length)
                    XUpdate.newBuild(this).updateUrl(BaseConstant.BASE_URL + "app/selectVersions")
                            .updateParser(parser)
                            .promptTopResId(R.mipmap.bg_update_top)
                            .promptThemeColor(Color.parseColor("#3A79FE"))
                            .update()
                } catch (e: IOException) {
                    // Connection failures are only printed, and the user sees nothing.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }).start()
    }
}
