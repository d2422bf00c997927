/*
 * Lets a user set a homework assignment with a name, a deadline and up to 9 images, then submits
 * it in two requests. Images are picked after a storage permission check and copied or compressed
 * to local files, and their paths go into imagePaths, which the grid adapter shares. On submit,
 * each image is uploaded to OSS under a timestamp key. Once the upload callbacks have supplied one
 * URL per image, the comma-joined URLs go to presenter.addWork. The string that comes back in
 * addWork is trimmed and sent with the form fields to addWorkCover, and a true result moves on to
 * LastPageActivity.
 */
package com.example.md_home.activity

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.bigkoo.pickerview.TimePickerView
import com.example.md_home.R
import com.example.md_home.adapter.MyCommonAdapter
import com.example.md_home.injection.component.DaggerHomeComponent
import com.example.md_home.injection.module.HomeModule
import com.example.md_home.injection.presenter.WorkPresenter
import com.example.md_home.injection.view.WorkView
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.common.BaseConstant
import com.example.module_base.ext.onClick
import com.example.module_base.oss.OssService
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.module_base.utils.picture.PictureUtils
import com.example.provider.ImageBigActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.permissionx.guolindev.PermissionX
import kotlinx.android.synthetic.main.activity_zdy_work.*
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ZdyWorkActivity : BaseMvpActivity<WorkPresenter>(),WorkView,MyCommonAdapter.OnItemClickListener  {
    /**
     * Local file paths of the chosen images, in pick order; the grid shows them and the uploads
     * read them.
     */
    var imagePaths: MutableList<String> = ArrayList()
    /**
     * Remote URLs filled by the upload callbacks, in the order those callbacks run rather than by
     * image index.
     */
    var imageUrls: MutableList<String> = ArrayList()
    /**
     * The adapter holds this same list instance, so changes to imagePaths show up after
     * notifyDataSetChanged. The 9 matches the cap used when picking images.
     */
    private val adapter = MyCommonAdapter(imagePaths,9)
    /**
     * Read from the launching intent in initViews and sent as groupId in addWork.
     */
    var groupNumber= ""
    override fun getLayoutId(): Int {
        return R.layout.activity_zdy_work
    }

    override fun injectComponent() {
        DaggerHomeComponent.builder().activityComponent(activityComponent).homeModule(HomeModule()).build().inject(this)
        // Hands this activity to the presenter as its view once injection has set mPresenter.
        mPresenter.mView = this
    }

    override fun initViews() {
        initTitleBar(this,true,"设置作业")
        showContentView()
        // The caller must pass "groupNumber"; without it the !! throws and the screen fails to
        // open.
        groupNumber = intent.getStringExtra("groupNumber")!!

        // Three image cells per row.
        mRecyclerview.layoutManager = GridLayoutManager(this,3)
        mRecyclerview.adapter = adapter
        adapter.setOnMyClickListener(this)

        fabu.onClick {

            val name=edit_name.text.toString().trim()
            val deadline=time.text.toString().trim()
            // Both the name and the picked deadline are required; blank input only shows a toast.
            if (name.isNotEmpty()&&deadline.isNotEmpty()){
                if (imagePaths.size>0){
                    // URLs of an earlier attempt are dropped, so the count below is this attempt's.
                    imageUrls.clear()
                    var i =0
                    while (i<imagePaths.size){

                        val date = Date()
                        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", PictureUtils().getLocale(this))
                        // Each upload's object key is the current time to the millisecond, in the
                        // form yyyyMMdd_HHmmss_SSS, plus the image's index, so images picked in the
                        // same millisecond get keys of their own. The same value forms the URL below.
                        val objectKey = simpleDateFormat.format(date) + "_$i"
                        // Each image gets its own OssService, and initOSSClient runs before
                        // beginupload on it.
                        val service = OssService(this)
                        service.initOSSClient()
                        service.beginupload(this, objectKey, imagePaths[i])
                        service.setProgressCallback(OssService.ProgressCallback() {
                            // Posts to the main thread so that additions to imageUrls, the count
                            // check and initData run one at a time, not from a background
                            // callback.
                            runOnUiThread {
                                // Built from the same objectKey given to beginupload, so for key K
                                // the URL is OSS_URL + "Picture/K".
                                imageUrls.add("${BaseConstant.OSS_URL}Picture/$objectKey")
                                // Submits only when the URL count equals the image count. With 3
                                // images, the third callback triggers initData and the first two
                                // only add URLs.
                                if (imageUrls.size==imagePaths.size){
                                    var urls=""
                                    for (f in 0 until imageUrls.size){
                                        urls+=imageUrls[f]+","
                                    }
                                    // Drops the trailing comma, so "u1,u2," becomes "u1,u2". At
                                    // least one URL is present here because imagePaths was non-empty.
                                    val substring = urls.substring(0, urls.length - 1)
                                    initData(substring)
                                }
                            }
                        })
                        i++
                    }

                }else{
                    ToastUtils.success("请上传图片")
                }

            }else{
                ToastUtils.success("请将内容填写完整")
            }
        }


        time.onClick {
            // 时间选择器
            val pvTime = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {//选中事件回调
                    // Minute precision; this text is what gets sent later as "deadlines".
                    val simpleDateFormat=SimpleDateFormat("yyyy-MM-dd HH:mm")
                    time.text= simpleDateFormat.format(date)
                }
            }).setType(booleanArrayOf(true, true, true, true, true,false))
                .setLabel("年","月","日","时","分","") //设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false) //是否显示为对话框样式
                .build()
            val calendar = Calendar.getInstance()
            // The picker opens at the current time.
            pvTime.setDate(calendar)
            pvTime.show()
        }
    }

    /**
     * First request: sends the user token and the comma-joined URL list through getAES to
     * presenter.addWork, whose reply comes back in addWork.
     */
    fun initData(picture:String) {
        val params = HashMap<String, String>()
        // user_2 must be set, or !! throws here.
        params["trtoken"] = user_2!!.token.toString()
        params["list"] = picture
        mPresenter.addWork(getAES(params))
    }





    private fun pickImages(){
        // Asks for storage read/write first. A denial shows a reason dialog, a permanent denial
        // offers the settings page, and only a full grant opens the picker.
        PermissionX.init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onExplainRequestReason { scope, deniedList, _ ->
                scope.showRequestReasonDialog(deniedList, "即将重新申请的权限是必须依赖的权限,否则无法更新应用", "确定", "取消")
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "确定", "取消")
            }
            .request { allGranted, _, deniedList ->
                if (allGranted) {
                    // Request code 101 is matched in onActivityResult, and the limit is what is
                    // left of 9; with 4 images already held, at most 5 more can be picked.
                    PictureUtils().chooseImage(this,101,true,9-imagePaths.size)
                }else{
                    Toast.makeText(this, "您拒绝了如下权限：$deniedList", Toast.LENGTH_SHORT).show()
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 101, the picker launched by pickImages, is handled.
        when (requestCode) {
            101-> {
                val selectList = PictureSelector.obtainMultipleResult(data)
                val paths= ArrayList<String>()
                for(i in 0 until selectList.size){
                    val localMedia = selectList[i]
                    // 如果开启了压缩，则获取压缩后的路径
                    val path: String
                    // Compressed items use their compressed file as is, and other items are
                    // written to a new JPEG through qualityCompress.
                    if (localMedia.isCompressed || (localMedia.isCut && localMedia.isCompressed)) {
                        path = localMedia.compressPath
                        paths.add(path)
                    } else if (PictureMimeType.isContent(localMedia.path)) {
                        val pictureUtils=PictureUtils()
                        // A content URI is first turned into a file path so BitmapFactory can read
                        // it.
                        val filePathFromContentUri = pictureUtils.getFilePathFromContentUri(this,  Uri.parse(localMedia.path), contentResolver)


                        //将图片复制到sd卡中准备压缩
                        val file2 = File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", PictureUtils().getLocale(this)).format(Date()) + ".jpeg")
                        val bmp = BitmapFactory.decodeFile(filePathFromContentUri)
                        pictureUtils.qualityCompress(bmp, file2)
                        path=file2.path
                        paths.add(path)

                    } else {
                        //将图片复制到sd卡中准备压缩
                        val file2 = File(Environment.getExternalStorageDirectory().toString() + "/Pictures/" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", PictureUtils().getLocale(this)).format(Date()) + ".jpeg")
                        val bitmap = BitmapFactory.decodeFile(localMedia.path)
                        PictureUtils().qualityCompress(bitmap,file2)
                        path =file2.absolutePath
                        paths.add(path)
                    }
                }
                // New picks are appended after the existing ones, and the shared list lets the
                // adapter show them after the notify.
                imagePaths.addAll(paths)
                adapter.notifyDataSetChanged()

            }
        }
    }

    override fun onItemAddClick(position: Int) {
        pickImages()
    }

    override fun onItemDelClick(position: Int) {
        // The position comes from the adapter, which is bound to this same list.
        imagePaths.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    override fun onItemPicClick(position: Int) {
        val intent = Intent(this, ImageBigActivity::class.java)
        // This cast succeeds because imagePaths is created as an ArrayList.
        intent.putStringArrayListExtra("taskImgs", imagePaths as java.util.ArrayList<String>)
        // "id" tells the viewer which of the passed images to show first.
        intent.putExtra("id", position)
        startActivity(intent)

    }

    /**
     * Reply to the first request. A non-empty result leads to the second request, which carries
     * the form fields.
     */
    override fun addWork(result: String) {
        Log.e("addWork",result)
        if (result.length>0){
            val params = HashMap<String, String>()
            params["name"] = edit_name.text.toString()
            params["groupId"] = groupNumber
            // Drops the last two characters of the reply, so "12345" becomes "123".
            params["workId"] = result.substring(0, result.length - 2)
            params["deadlines"] = time.text.toString()
            // requestType, labelId and type are fixed or per-user values sent with every
            // assignment.
            params["requestType"] = "安卓"
            params["token"] = user_2!!.token.toString()
            params["labelId"] = user_2!!.subject.toString()
            params["type"] = "4"

            // Logs a copy of the map without the "token" entry.
            LogUtils.e((params - "token").toString())
            mPresenter.addWorkCover(getAES(params))
        }

    }

    /**
     * Only a true result opens LastPageActivity with an empty classNumber and closes this screen
     * so Back does not return to the form; false leaves the form as it is.
     */
    override fun addWorkCover(result: Boolean) {
        if (result) {
            val intent = Intent(this, LastPageActivity::class.java)
            intent.putExtra("classNumber", "")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Network changes need no handling on this screen.
     */
    override fun onNetChange(netWorkState: Boolean) {}
}
