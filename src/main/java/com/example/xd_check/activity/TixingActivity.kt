/*
 * Shows a four-column grid of student names passed in by the launching intent and lets the user
 * send one reminder to those students. The intent supplies id, userToken, a comma-separated name
 * string and a type: type 1 titles the list as unfinished homework, and any other value as
 * homework awaiting correction. Injection must run before the click handler, because the handler
 * calls the presenter, which answers through unfinishedWarn or revisalWarn. Both answers show the
 * same success toast only when the result is true.
 */
package com.example.xd_check.activity

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.R
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.component.DaggerCheckComponent
import com.example.xd_check.injection.module.CheckModule
import com.example.xd_check.injection.presenter.CheckPresenter
import com.example.xd_check.injection.view.CheckView

class TixingActivity : BaseMvpActivity<CheckPresenter>(),CheckView{
    override fun getLayoutId(): Int {
        return R.layout.activity_tixing
    }

    override fun injectComponent() {
        DaggerCheckComponent.builder().activityComponent(activityComponent)
            .checkModule(CheckModule())
            .build().inject(this)
        // The presenter reports back through this view, so unfinishedWarn and revisalWarn below
        // receive the reminder result.
        mPresenter.mView = this
    }

    override fun initViews() {
        // All four values come from intent extras; a missing type reads as -1, which takes the
        // correction branch.
        val id =   intent.getStringExtra("id")
       val userToken =   intent.getStringExtra("userToken")
        val name =   intent.getStringExtra("name")
        val type = intent.getIntExtra("type",-1)
        initTitleBar(this, true, "提醒名单")
        showContentView()
        if (type==1){
            findViewById<TextView>(R.id.text).text = "未完成作业同学名单"
        }else{
            findViewById<TextView>(R.id.text).text = "未订正作业同学名单"
        }
        // The !! on userToken throws at startup if that extra is absent, so the activity cannot
        // open without it.
        LogUtils.e("studentname1","=========${userToken!!.length}")
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(this , 4)
        // Each cell binds one name string to the texts view of item_item_tx.
        val adapter = object :RBaseAdapter<String>(this,R.layout.item_item_tx){
            override fun convert(holder: RViewHolder, item: String, position: Int) {
                holder.setText(R.id.texts,item)
            }
        }

        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        val strList: MutableList<String> = ArrayList()
        // A null or empty name string leaves the grid empty but still shows the title and button.
        if (name.isNullOrEmpty()){

        }else{
            // the comma-separated list ends with a trailing separator
            val substring = name.substring(0, name.length - 1)
            // For example "Li,Wang," becomes "Li,Wang" and then the cells "Li" and "Wang"; a
            // string without the trailing comma loses its last real character instead.
            for (str in substring.split(",")) {
                strList.add(str)
            }
            // The names are appended in a single batch, after the adapter is already attached to
            // the list.
            adapter.appendList(strList)
        }

        findViewById<Button>(R.id.dissolve_tx).onClick {
            // Sends the id and the token without its last character, wrapped by getAES; both
            // extras must be present or the click throws. Type 1 reminds the unfinished, any
            // other type those who must correct.
            val json = getAES(hashMapOf("id" to id!!,"userToken" to userToken.substring(0,userToken.length - 1)))
            if (type == 1) mPresenter.unfinishedWarn(json) else mPresenter.revisalWarn(json)
        }


    }

    /**
     * Network changes are ignored on this screen.
     */
    override fun onNetChange(netWorkState: Boolean) {

    }


    /**
     * Only unfinishedWarn and revisalWarn react here; the other callbacks are left empty.
     */
    override fun workCorrect(result: Boolean) {

    }

    /**
     * A false result shows nothing, so a failed correction reminder gives the user no feedback.
     */
    override fun revisalWarn(result: Boolean) {
        if (result){
            ToastUtils.success("已提醒")
        }
    }

    /**
     * Same handling as revisalWarn, for the unfinished-homework reminder.
     */
    override fun unfinishedWarn(result: Boolean) {
        if (result){
            ToastUtils.success("已提醒")
        }
    }

    override fun userWorkInterface(result: ArrayList<CustomizationBean>) {
    }

    override fun userWorkInterfacesystem(result: ArrayList<WrongAnalysisBean>) {
    }

    override fun studentList(result: StudentListBean) {
    }

    override fun dailyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun weeklyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun onedailyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }
}
