/*
 * Edits the user's profile (name, gender, birthday, school, subject and avatar), submits it
 * through NoticePresenter and stores the merged result locally. initViews reads the launch type
 * and requests the subject list. For type 1 it also prefills the form from getUser_2(). Taps open
 * a gender popup, a date picker, a subject picker or the image chooser, and a chosen image is
 * compressed, uploaded with OssService and its URL kept in picture. onNextClick validates the form
 * and sends the getAES-wrapped map, and the presenter's reply arrives in userSetting, which saves
 * a UserData under "wd_user" and finishes.
 */
package com.example.xd_mywd.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.common.BaseConstant
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.oss.OssService
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.PreferenceUtil
import com.example.module_base.utils.ToastUtils
import com.example.module_base.utils.picture.PictureUtils
import com.example.provider.router.RouterPath
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.NoticePresenter
import com.example.xd_mywd.injection.view.NoticeView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

@Route(path = RouterPath.User.path_user)
class UserActivity : BaseMvpActivity<NoticePresenter>(), NoticeView {

    /**
     * Subject beans from the latest labelList reply; onNextClick searches them by name to find the
     * subject id to submit.
     */
    private var list = ArrayList<LabellistBean>()
    /**
     * Set by the date picker to the chosen day as yyyy-MM-dd; submit reads the birthday from the
     * button's text instead.
     */
    private var time: String? = null
    /**
     * Subject names shown by the subject picker, appended in the order labelList receives them.
     */
    private var labelNames =
        ArrayList<String>()
    /**
     * Avatar URL to submit. Empty means no upload has finished yet, so onNextClick falls back to
     * the stored user's picture.
     */
    var picture = ""
    /**
     * Launch mode from the "type" extra, -1 when absent: 1 prefills the form from the stored user,
     * and 2 opens the main screen after a successful save.
     */
    private var type: Int = 0


    /**
     * Recreated on each showPopwindow call; the click handlers read this field, so they dismiss
     * whichever popup is current.
     */
    private lateinit var popupWindow: PopupWindow
    override fun getLayoutId(): Int {
        return R.layout.activity_user
    }

    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent)
            .userModule(UserModule())
            .build().inject(this)
        // Gives the injected presenter this activity as its view, so its replies reach labelList
        // and userSetting.
        mPresenter.mView = this
    }

    /**
     * Collects the form, resolves the subject id and sends the settings; the reply comes back in
     * userSetting.
     */
    override fun onNextClick() {
        super.onNextClick()
        var name = findViewById<EditText>(R.id.name).text.toString().trim()
        var gender = findViewById<TextView>(R.id.gender).text.toString().trim()
        var birthday = findViewById<TextView>(R.id.button).text.toString().trim()
        var school = findViewById<EditText>(R.id.school).text.toString().trim()
        var xueke = findViewById<TextView>(R.id.xueke).text.toString().trim()
        var xuekeId: String = ""
        // The last bean whose labelName equals the shown subject wins; if none match, or the list
        // has not arrived, subject is sent as an empty string.
        for (i in list.indices) {
            if (list[i].labelName == xueke) {
                xuekeId = list[i].id.toString()
            }
        }
        // All five texts must be non-empty after trim; the avatar is optional because of the
        // fallback below.
        if (name.isNotEmpty() && gender.isNotEmpty() && birthday.isNotEmpty() && school.isNotEmpty() && xueke.isNotEmpty()) {
            if (picture.isEmpty()) {
                // Needs a stored user: a null from getUser_2() throws here and again at the token
                // line.
                picture = getUser_2()!!.picture.orEmpty().trim()
            }
            var map = HashMap<String, String>()
            map["token"] = getUser_2()!!.token.toString()
            map["picture"] = picture
            map["name"] = name
            // Only the exact text "男" becomes "1"; anything else, including "女", becomes "2".
            map["sex"] = if (gender == "男") "1" else "2"
            map["birthdays"] = birthday
            map["school"] = school
            map["subject"] = xuekeId
            map["subjectName"] = xueke

            // The plain map is passed through getAES before it reaches the presenter.
            mPresenter.userSetting(getAES(map))
        } else {
            ToastUtils.success("请将内容填写完整")
        }

    }

    override fun initViews() {
        showContentView()
        type = intent.getIntExtra("type", -1)
        // Requested on every open so the subject picker has options; until the result arrives,
        // labelNames is empty.
        mPresenter.labelList()
        // Type 1 edits an existing profile, so every field and the avatar are prefilled from the
        // stored user; name, school and subjectName are unwrapped with !!, so a null in any of
        // them throws.
        if (type == 1) {
            initTitleBar(this, true, "个人资料", "完成")
            findViewById<EditText>(R.id.name).setText(getUser_2()!!.name!!.trim())
            // Sex 1 shows "男"; null or any other value shows "女".
            if (getUser_2()!!.sex != null) {
                if (getUser_2()!!.sex == 1) {
                    findViewById<TextView>(R.id.gender).text = "男"
                } else {
                    findViewById<TextView>(R.id.gender).text = "女"
                }

            } else {
                findViewById<TextView>(R.id.gender).text = "女"
            }

            findViewById<TextView>(R.id.button).text = getUser_2()!!.birthdays
            findViewById<EditText>(R.id.school).setText(getUser_2()!!.school!!.trim())
            findViewById<TextView>(R.id.xueke).text = getUser_2()!!.subjectName!!.trim()
            Glide.with(this)
                .load(getUser_2()!!.picture)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(findViewById<ImageView>(R.id.touxiang))
        } else {
            // Any other type opens the form empty and passes extra title-bar arguments, including
            // a login route.
            initTitleBar(this, true, "个人资料", "完成", true, "请将信息填写完整，否则将无法使用", "/userCenter/LoginActivity")
        }
        // These listeners are attached for every type, so the form stays editable whether or not
        // it was prefilled.
        findViewById<ImageView>(R.id.touxiang).onClick {
            chooseAvatar()
        }
        findViewById<TextView>(R.id.gender).onClick {
            showPopwindow()
        }
        findViewById<TextView>(R.id.button).onClick {
            timeInit()
        }
        findViewById<TextView>(R.id.xueke).onClick {
            initXuekeData()
        }
    }

    /**
     * Asks for storage write permission first; once it is granted, opens the chooser with request
     * code 101, whose result onActivityResult handles.
     */
    private fun chooseAvatar() {
        //这句就是判断是否开启权限
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 1 links this call to onRequestPermissionsResult, which opens the
            // chooser if the user grants.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1
            )
        } else {
            PictureUtils().chooseImage(this, 101, true, 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 1 is the one passed to requestPermissions in chooseAvatar.
        if (requestCode == 1) {
            // grantResults can be empty, so its size is checked before the first entry is read.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(applicationContext, "已授权", Toast.LENGTH_LONG).show()

                PictureUtils().chooseImage(this, 101, true, 1)

            } else {
                Toast.makeText(applicationContext, "未授权", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only code 101 is handled. Each selected item yields a local file path; with several items
     * the last one wins, and only that file is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            //调用相册后返回
            101 -> {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                var file = ""
                for (media in selectList) {
                    // && binds tighter than ||, so this is true exactly when the media is
                    // compressed; the cut flag alone changes nothing.
                    if (media.isCompressed || media.isCut && media.isCompressed) {
                        file = media.compressPath
                    } else {
                        // A content URI is not a file path, so the real path is looked up first;
                        // both branches then re-encode the bitmap into a new JPEG under Pictures,
                        // named by the current time.
                        if (PictureMimeType.isContent(media.path)) {
                            // The pattern yields 19 characters (8 date digits, underscore, 6 time
                            // digits, underscore, 3 millisecond digits) before ".jpeg".
                            val outFile = File(
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/Pictures/" + SimpleDateFormat(
                                    "yyyyMMdd_HHmmss_SSS",
                                    PictureUtils().getLocale(this)
                                ).format(
                                    Date()
                                ) + ".jpeg"
                            );
                            val realPath = PictureUtils().getFilePathFromContentUri(
                                this,
                                android.net.Uri.parse(media.path),
                                contentResolver
                            );
                            val bitmap = BitmapFactory.decodeFile(realPath)
                            PictureUtils().qualityCompress(bitmap, outFile)
                            file = outFile.getPath()
                        } else {
                            val outFile = File(
                                Environment.getExternalStorageDirectory()
                                    .toString() + "/Pictures/" + SimpleDateFormat(
                                    "yyyyMMdd_HHmmss_SSS",
                                    PictureUtils().getLocale(this)
                                ).format(
                                    Date()
                                ) + ".jpeg"
                            );
                            val bitmap = BitmapFactory.decodeFile(media.path)
                            PictureUtils().qualityCompress(bitmap, outFile)
                            file = outFile.getAbsolutePath()
                        }
                    }
                }

                // An empty path means no item produced a file, so no upload starts.
                if (file.isNotEmpty()) {
                    // The same timestamp names the upload and the URL built in the callback, so
                    // the two stay matched.
                    val time =
                        SimpleDateFormat("yyyyMMdd_HHmmss_SSS", PictureUtils().getLocale(this))
                            .format(
                                Date()
                            )
                    val ossService = OssService(this)
                    ossService.initOSSClient()
                    ossService.beginupload(this, time, file)
                    // The callback ignores objectKey and rebuilds the URL from time under
                    // "Picture/".
                    ossService.setProgressCallback(object : OssService.ProgressCallback {
                        override
                        fun onProgressCallback(objectKey: String) {
                            // Posts to the main thread, where picture is written and the avatar
                            // view is reloaded; if this is already the main thread it runs at
                            // once.
                            runOnUiThread(Runnable {
                                picture =
                                    BaseConstant.OSS_URL + "Picture/$time"
                                LogUtils.e("osssssss", picture)
                                Glide.with(this@UserActivity)
                                    .load(picture)
                                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                                    .into(findViewById<ImageView>(R.id.touxiang))
                            })
                        }
                    })


                }


            }
        }
    }

    /**
     * Full-screen bottom popup with two gender choices and a cancel button; a choice writes its
     * text into the gender field, which onNextClick later maps to "1" or "2".
     */
    private fun showPopwindow() {

//  加载布局
        val contentView: View =
            LayoutInflater.from(this).inflate(R.layout.popup, null)
//  实例化popupWindow
        popupWindow = PopupWindow(
            contentView,
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
//  获取button控件，分别添加点击事件
        val nan = contentView.findViewById<TextView>(R.id.nan)
        val nv = contentView.findViewById<TextView>(R.id.nv)
        val quxiao = contentView.findViewById<Button>(R.id.button)

//  设置PopupWindow可点击为true
        popupWindow.isFocusable = true
//  设置点击屏幕其他地方，消失popupWindow
        popupWindow.setBackgroundDrawable(BitmapDrawable())
//  点击外部popueDismiss
        popupWindow.isOutsideTouchable = true
//  设置窗口可触摸
        popupWindow.isTouchable = true
//  设置窗口进入出去的动画
        popupWindow.animationStyle = R.style.mypopwindow_anim_style
//  让窗口展示在view的某个位置，0，0是坐标
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
//  给nan的文本设置点击事件
        nan.setOnClickListener {
            findViewById<TextView>(R.id.gender).text = "男"
            popupWindow.dismiss()
        }
//  给nv的文本设置点击事件
        nv.setOnClickListener {
            findViewById<TextView>(R.id.gender).text = "女"
            popupWindow.dismiss()
        }
//  给取消的文本设置点击事件
        quxiao.setOnClickListener { popupWindow.dismiss() }
    }

    /**
     * 时间选择器
     *
     */
    private fun timeInit() {
        // Shows only year, month and day; the selected date goes into the birthday field as
        // yyyy-MM-dd, a 10-character text.
        val pvTime = TimePickerView.Builder(this,
            TimePickerView.OnTimeSelectListener { date, v -> //选中事件回调
                var format = SimpleDateFormat("yyyy-MM-dd").format(date)
                findViewById<TextView>(R.id.button).text = format + ""
                time = format + ""
            })
            //年月日时分秒 的显示与否
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(false)
            .build()
        // Opens on the current date, not on the birthday already shown.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show()
    }

    /**
     * Builds a single-column picker over labelNames; the chosen name goes into the subject field
     * and is mapped to its id only at submit time.
     */
    private fun initXuekeData() {
        val pvOptions: OptionsPickerView<String> =
            OptionsPickerView.Builder(
                this, OptionsPickerView.OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                    // Nothing is picked while the subjects have not arrived yet.
                    val tx = labelNames.getOrNull(options1) ?: return@OnOptionsSelectListener
                    findViewById<TextView>(R.id.xueke).text = tx
                })
                .setTitleText("选择你的学科")
                .setContentTextSize(20) //设置滚轮文字大小
                .setDividerColor(Color.LTGRAY) //设置分割线的颜色
                .setSelectOptions(0) //第一次显示默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.LTGRAY)
                .setSubmitColor(Color.parseColor("#3D8CF6"))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build()
        // If labelList has not replied yet, the picker has no options and a confirm changes
        // nothing.
        pvOptions.setPicker(labelNames)
        pvOptions.show()
    }

    override fun onNetChange(netWorkState: Boolean) {
    }

    /**
     * Called by the presenter with the subject list requested in initViews.
     */
    override fun labelList(result: ArrayList<LabellistBean>) {
        LogUtils.e("labelList", result.toString())
        list = result
        // Fills labelNames with the names used by the picker. list keeps the beans, so each name can be
        // mapped back to its id on submit.
        for (i in result.indices) {
            labelNames.add(result[i].labelName)
        }

    }

    override fun informList(result: InfromListBean) {
    }

    override fun informAffirms(result: Boolean) {
    }


    /**
     * On success, merges the server reply with the stored user, saves it and closes the screen.
     */
    override fun userSetting(result: UserData) {
        ToastUtils.success("提交成功")
        // An empty picture in the reply keeps the stored user's picture.
        if (result.picture.isNullOrEmpty()){
            picture = getUser_2()!!.picture.orEmpty().trim()
        }else {
            picture = result.picture!!.trim()
        }
        // Profile fields come from the reply; code, id, identifying, loginIp, password, phone,
        // requestType, token and username are carried over from the stored user.
        var userData = UserData(
            result.birthdays, getUser_2()!!.code, getUser_2()!!.id, getUser_2()!!.identifying,
            getUser_2()!!.loginIp, result.name, getUser_2()!!.password, getUser_2()!!.phone, picture, getUser_2()!!.requestType, result.school
            , result.sex, result.subject, result.subjectName, getUser_2()!!.token, getUser_2()!!.username
        )
        PreferenceUtil.save(userData, "wd_user")
        // Type 2 also opens the main screen before finishing; other types only finish.
        if (type == 2){
            ARouter.getInstance().build("/app/mainActivity").navigation()
        }
        finish()
    }

    override fun inform(result: Boolean) {
    }

    override fun selectPushnews(result: ArrayList<PushnewsBean>) {
    }

}
