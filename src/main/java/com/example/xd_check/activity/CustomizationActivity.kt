/*
 * Shows one student's submissions for a teacher-defined assignment and lets the teacher grade the
 * newest one. initViews reads the id and token extras and asks the presenter for the work through
 * initData. The presenter answers in userWorkInterface, which fills attempts, the teacher's image
 * grid and the status controls. Each attempt is a row whose comma-joined image string feeds a
 * NineGridView, and onActivityResult writes an edited image list back over the newest row.
 * Submitting uploads the newest attempt's local images through oss into list2 slots and sends
 * workCorrect once every slot holds a remote url; the presenter's workCorrect callback then
 * switches the status views.
 */
package com.example.xd_check.activity

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.common.BaseConstant
import com.example.module_base.ext.onClick
import com.example.module_base.oss.OssService
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.module_base.utils.picture.PictureUtils
import com.example.provider.ImageBigActivity
import com.example.provider.ImageBigEditActivity
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.NineGridView
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.R
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.ImageBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.component.DaggerCheckComponent
import com.example.xd_check.injection.module.CheckModule
import com.example.xd_check.injection.presenter.CheckPresenter
import com.example.xd_check.injection.view.CheckView
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The presenter is injected in injectComponent and reports back through the CheckView methods
 * below; only userWorkInterface and workCorrect do anything here.
 */
class CustomizationActivity : BaseMvpActivity<CheckPresenter>(),CheckView {
    lateinit var adapter: RBaseAdapter<String>
    /**
     * One comma-joined image string per attempt, in the order userWork delivers them; the adapter
     * rows and the submit button both read it, so it must be filled by userWorkInterface before
     * either is used.
     */
    lateinit var attempts: ArrayList<String>
    /**
     * Holds one ImageBean per image of the newest attempt while a grade is being submitted,
     * indexed like the filtered split so that oss callbacks can find their slot by index.
     */
    lateinit var list2: ArrayList<ImageBean>
    lateinit var arrayList: ArrayList<String>
    /**
     * -1 means no choice yet and blocks submitting, 1 is set by the successe button and 2 by the
     * errors button; workCorrect picks the final layout from it.
     */
    var rights =-1
    /**
     * Ends up holding the workId of the last userWork entry, because the loop in userWorkInterface
     * overwrites it on each pass.
     */
    var workId = ""
      /**
       * Shared text buffer: userWorkInterface appends every attempt's urls to it, and each oss
       * callback overwrites it with the joined slot paths.
       */
      var url=""
    var submissionId=""
    var attemptId=""
    override fun initViews() {
        // Both id and token are force-unwrapped, so opening this screen without either extra
        // throws at once.
        val id = intent.getStringExtra("id")!!
        val token = intent.getStringExtra("token")!!
        val name = intent.getStringExtra("name")
        val picture = intent.getStringExtra("picture")
        val time = intent.getStringExtra("time")
        intent.getStringExtra("workid")
        initTitleBar(this,true,"老师自定义作业")
        showContentView()
        initData(id,token)
        Glide.with(this).load(picture).apply(
            RequestOptions.bitmapTransform(
                CircleCrop()
            )).into(findViewById<ImageView>(R.id.iamge))
        findViewById<TextView>(R.id.name).text=name
        findViewById<TextView>(R.id.time).text=time
        findViewById<RecyclerView>(R.id.recycler).layoutManager=LinearLayoutManager(this)
        adapter = object : RBaseAdapter<String>(this,R.layout.items) {
            override fun convert(holder: RViewHolder, item: String, positions: Int) {
                // Row 0 is the first attempt and hides its title; every later row shows it.
                if (positions==0){
                    holder.getView<TextView>(R.id.title).visibility = View.GONE
                }else{
                    holder.getView<TextView>(R.id.title).visibility = View.VISIBLE
                }
                holder.getView<NineGridView>(R.id.grad_view).apply {
                    val list = ArrayList<String>()
                    // An empty item string splits to one empty entry, so the grid receives a list
                    // of one empty url.
                    val split = item.split(",")
                    for (i in split.indices){
                        list.add(split[i])
                    }
                    setUrls(list)
                    // the last submission can be edited, earlier ones are only viewed
                    setCallback(object : NineGridView.Callback {
                        override fun onClickPictureListener(index: Int, urls: MutableList<String>?) {
                            // Only the last row matches, e.g. with 3 attempts only positions 2
                            // opens the editor; its result comes back to onActivityResult with
                            // request code 1.
                            if (positions+1==attempts.size){
                                val intent = Intent(this@CustomizationActivity, ImageBigEditActivity::class.java)
                                intent.putStringArrayListExtra("taskImgs", urls as ArrayList<String>)
                                intent.putExtra("id",index)
                                this@CustomizationActivity.startActivityForResult(intent, 1)
                            }else{
                                val intent = Intent(this@CustomizationActivity, ImageBigActivity::class.java)
                                intent.putStringArrayListExtra("taskImgs", urls as ArrayList<String>)
                                intent.putExtra("id",index)
                                startActivity(intent) }

                        }

                    })
                }
            }
        }
        findViewById<RecyclerView>(R.id.recycler).adapter=adapter
         findViewById<RadioGroup>(R.id.group).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
             override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                 // Any other checked id leaves rights unchanged.
                 if (checkedId==R.id.errors){
                     rights=2
                 }else if(checkedId == R.id.successe){
                     rights=1
                 }
             }
         })
        findViewById<Button>(R.id.dissolve_tx).onClick {
            if (rights==-1){
                ToastUtils.success("请批改作业后提交")
            }else{
                // The newest attempt is the last entry of attempts; if attempts is empty this
                // throws.
                val list = attempts.get(attempts.size - 1)
                // An attempt without images gives no entries, and the grade goes out at once.
                val split = list.split(",").filter { it.isNotEmpty() }
                list2 = arrayListOf()
                list2.clear()
                var size=0
                    for (i in split.indices) {
                        // local paths are uploaded first, remote urls are kept
                        if (!split[i].startsWith("http")){
                            list2.add(  ImageBean(i,""))
                            oss(split.get(i), i,id,token)

                        }else{
                            list2.add(  ImageBean(i,split.get(i)))
                            size++
                        }
                    }

                // Also true for an attempt with no images, where both counts are 0.
                if (size==split.size){
                    val params = HashMap<String, Any>()
                    params["userToken"]=token
                    // id carries the last workId, coverId the id extra and workId the newest
                    // attempt's id; rights is sent once as text and once as a number under
                    // revisal.
                    params["id"]=workId
                    params["coverId"]=id
                    params["workId"]=attemptId
                    params["type"]="3"
                    params["rights"]=rights.toString()
                    params["revisal"]=rights
                    params["answer"]=findViewById<EditText>(R.id.edittext).text.toString().trim()
                    // Every image of the newest attempt is remote here, so its own list is sent.
                    params["url"]=list

                    // The log leaves the token out.
                    LogUtils.elong("ssssssss",(params - "userToken").toString())
                    mPresenter.workCorrect(getAESAny(params))
                }
            }



        }
    }

    private fun oss(path: String, j: Int,id:String,token:String) {
        // An empty path starts no upload, so its slot would stay empty and the submission in the
        // callback could never fire.
        if (path.isNotEmpty()){
            // The name is built from the current time to the millisecond plus the slot index, e.g.
            // slot 2 becomes "<time>_2.jpeg".
            val mTime = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", PictureUtils().getLocale(this))
                .format(Date())
            // The slot index keeps the names of images uploaded within one millisecond apart.
            val imgName = "${mTime}_$j.jpeg"
            // A new OssService is created for each image; the progress callback is attached after
            // the upload has been started.
            var service=  OssService(this)
            service.initOSSClient()
            service.beginupload(this, imgName, path)
            service.setProgressCallback(object : OssService.ProgressCallback {
                // This runs once, when the upload has succeeded, and the slot gets its remote url.
                override fun onProgressCallback(progress: String?) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            // The remote url is the OSS base, the Picture folder and the name
                            // given to the upload.
                            val s = BaseConstant.OSS_URL + "Picture/" + imgName
                            LogUtils.e("osssssss",s)
                            for (i in list2.indices) {
                                if (j == i) {
                                    ToastUtils.success(list2.get(i).id.toString())
                                    list2.get(i).path = s
                                }
                            }
                                // url is rebuilt from all slots on each callback, so earlier
                                // contents from userWorkInterface or an earlier upload are
                                // dropped.
                                url=""
                            for (i in list2.indices) {
                                url+= list2.get(i).path.toString()+","
                            }
                            val substring = url.substring(0, url.length - 1)
                            val split = substring.split(",")
                            var size =0
                            for (i in split.indices) {
                                if (split[i]!=""){
                                    size++
                                }
                            }
                            // submit once every image has a remote url
                             if (size==list2.size){
                                 val params = HashMap<String, Any>()
                                 params["userToken"]=token
                                 params["id"]=workId
                                 params["coverId"]=id
                                 params["workId"]=attemptId
                                 params["type"]="3"
                                 params["rights"]=rights.toString()
                                 params["revisal"]=rights
                                 params["answer"]=findViewById<EditText>(R.id.edittext).text.toString().trim()
                                 // The sent url is the joined slot paths without the trailing
                                 // comma, in the same order as the newest attempt.
                                 params["url"]=url.substring(0,url.length-1)

                                 LogUtils.elong("ssssssss",(params - "userToken").toString())
                                 mPresenter.workCorrect(getAESAny(params))

                            }
                        }
                    })
                }

            })



        }
    }
    private fun initData(id: String, token: String) {
        // Requests the work by the id extra; the answer arrives in userWorkInterface.
        val params = HashMap<String, Any>()
        params["id"]=id
        params["userToken"]=token
        mPresenter.userWorkInterface(getAES(params))
    }

    override fun injectComponent() {
        DaggerCheckComponent.builder().activityComponent(activityComponent).checkModule(
            CheckModule()
        ).build().inject(this)
        // Registers this activity as the view, so the presenter's results reach the overrides
        // below.
        mPresenter.setMView(this)
    }

    override fun onNetChange(netWorkState: Boolean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_customization
    }

    override fun userWorkInterface(result: ArrayList<CustomizationBean>) {
        // Only the first bean is used; an empty result throws here.
        val customizationBean = result.get(0)
        submissionId = customizationBean.id.toString()
        // attemptId comes from the newest attempt. An empty userWork throws here.
        attemptId =customizationBean.userWork.get(customizationBean.userWork.size-1).id.toString()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // Shows the publish time of the work formatted as year-month-day and hour:minute, followed
        // by a fixed label.
        findViewById<TextView>(R.id.work_name).text=simpleDateFormat.format(customizationBean.date.date)+"   发布"
         val list = arrayListOf<String>()
        // attempts is replaced on every load, and the newest attempt is always its last entry.
        attempts = arrayListOf()
        attempts.clear()
        // The teacher's own images go to the top grid, separate from the students' attempts.
        for (i in customizationBean.list.indices){
            list.add(customizationBean.list.get(i).url)
         }
        findViewById<NineGridView>(R.id.ninegridview).setUrls(list)
        for(i in customizationBean.userWork.indices) {
            attempts.add(customizationBean.userWork.get(i).url)
            url+=customizationBean.userWork.get(i).url.toString()+","
            workId=customizationBean.userWork.get(i).workId.toString()
        }
        adapter.appendList(attempts)
        // types 1 shows the grading controls; 2 and 3 hide them and show a fixed message. Any
        // other value leaves the views as they are.
        when (customizationBean.types){
            1->{
                findViewById<TextView>(R.id.check).text = "待审批"
                findViewById<RadioGroup>(R.id.group).visibility=View.VISIBLE
                findViewById<Button>(R.id.dissolve_tx).visibility=View.VISIBLE
                findViewById<EditText>(R.id.edittext).visibility=View.VISIBLE
                findViewById<TextView>(R.id.text).visibility=View.GONE
            }
            2->{
                findViewById<TextView>(R.id.check).text = "需订正"
                findViewById<RadioGroup>(R.id.group).visibility=View.GONE
                findViewById<Button>(R.id.dissolve_tx).visibility=View.GONE
                findViewById<EditText>(R.id.edittext).visibility=View.GONE
                findViewById<TextView>(R.id.text).visibility=View.VISIBLE
                findViewById<TextView>(R.id.text).text = "等待学生订正"
            }
            3->{
                findViewById<TextView>(R.id.check).text = "已完成"
                findViewById<RadioGroup>(R.id.group).visibility=View.GONE
                findViewById<Button>(R.id.dissolve_tx).visibility=View.GONE
                findViewById<EditText>(R.id.edittext).visibility=View.GONE
                findViewById<TextView>(R.id.text).visibility=View.VISIBLE
                findViewById<TextView>(R.id.text).text = "已批改完成"
            }
        }

    }




    override fun dailyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {

    }

    override fun studentList(result: StudentListBean) {
    }

    override fun weeklyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun onedailyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun userWorkInterfacesystem(result: ArrayList<WrongAnalysisBean>) {
    }

    override fun unfinishedWarn(result: Boolean) {

    }

    override fun revisalWarn(result: Boolean) {

    }

    override fun workCorrect(result: Boolean) {
        // A false result changes nothing, so the controls stay visible and the teacher can submit
        // again.
        if (result){
            // rights 1 gives the same layout as types 3 in userWorkInterface, rights 2 the same as
            // types 2.
            if (rights==1){
                findViewById<TextView>(R.id.check).text = "已完成"
                findViewById<RadioGroup>(R.id.group).visibility=View.GONE
                findViewById<Button>(R.id.dissolve_tx).visibility=View.GONE
                findViewById<EditText>(R.id.edittext).visibility=View.GONE
                findViewById<TextView>(R.id.text).visibility=View.VISIBLE
                findViewById<TextView>(R.id.text).text = "已批改完成"
            }else  if (rights==2){
                findViewById<TextView>(R.id.check).text = "需订正"
                findViewById<RadioGroup>(R.id.group).visibility=View.GONE
                findViewById<Button>(R.id.dissolve_tx).visibility=View.GONE
                findViewById<EditText>(R.id.edittext).visibility=View.GONE
                findViewById<TextView>(R.id.text).visibility=View.VISIBLE
                findViewById<TextView>(R.id.text).text = "等待学生订正"
            }

        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edited image list replaces the newest attempt in attempts.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // data and its extras are force-unwrapped, so an OK result without them throws.
            arrayList =
                data!!.extras!!.getStringArrayList("arraylist") as ArrayList<String>
            var s =""
            // Joins the edited urls with commas, e.g. ["a","b"] becomes "a,b," and then "a,b" once
            // the last comma is cut; an empty list makes the substring call throw.
            for (i in arrayList.indices){
                s+=arrayList.get(i)+","
            }
            // Replacing the last entry means the next submit reads the edited images, which may
            // now include local paths that oss will upload.
            attempts.removeAt(attempts.size-1)
            attempts.add(s.substring(0,s.length-1))
            adapter.appendList(attempts)

             val substring = s.substring(0, s.length - 2)
           Log.e("ssssssssssssssss","=="+substring)

            for (i in attempts.indices){
                Log.e("sssssss","=="+attempts.get(i))
            }

        }
    }

}
