/*
 * Shows one homework's per-student results in a list with two tabs, score details and correction
 * status. The id and classNumber intent extras drive every request: initData puts them in a map,
 * passes it through getAES and asks the presenter for studentList. The presenter answers through
 * studentList, which hands the rows and the current tabTitle to StudentListAdapter2. Switching
 * tabs relabels the three column headers and sends the same request again. The other CheckView
 * callbacks are empty here.
 */
package com.example.xd_check.activity

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.R
import com.example.xd_check.adapter.StudentListAdapter2
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.component.DaggerCheckComponent
import com.example.xd_check.injection.module.CheckModule
import com.example.xd_check.injection.presenter.CheckPresenter
import com.example.xd_check.injection.view.CheckView
import kotlinx.android.synthetic.main.activity_job_details.*

class JobDetailsActivity : BaseMvpActivity<CheckPresenter>(), CheckView {


    // Assigned near the end of initViews. studentList uses it, so it must be set before any
    // response arrives.
    lateinit var adapter: StudentListAdapter2
    // The order fixes tab positions: index 0 is the score tab and index 1 the correction tab.
    private val titles = arrayOf("学生成绩详情", "订正情况")
    // Starts as the score tab text, matching titles[0].
    var tabTitle = "学生成绩详情"
    override fun initViews() {
        val id = intent.getStringExtra("id")
        val classNumber = intent.getStringExtra("classNumber")

        initTitleBar(this, true, "学生作业详情")
        showContentView()
        // The !! operators throw if either extra is missing, so the launching intent must carry
        // both.
        initData(id!!, classNumber!!)


        // Tabs are first created empty and then labelled by index in the next loop. tab!! holds
        // because both loops run over titles.indices.
        for (s in titles.indices) {
            tabLayout.addTab(tabLayout.newTab())
        }
        for (i in titles.indices) {
            val tab = tabLayout.getTabAt(i)
            tab!!.text = titles[i]
        }
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Tabs are told apart by their text, so these literals must match the entries in
                // titles exactly.
                if ("学生成绩详情" == tab!!.text.toString()) {
                    tabTitle = "学生成绩详情"
                    // The headers become score, time used and completion time.
                    sence1.setText("分数")
                    time1.setText("用时")
                    istime1.setText("完成时间")
                    // tabTitle is set before the reload, so studentList gives the adapter the mode
                    // of the tab now shown. Both tabs request the same id and classNumber.
                    initData(id, classNumber)
                } else if ("订正情况" == tab.text.toString()) {
                    tabTitle = "订正情况"
                    // The headers become wrong questions, correction status and correction
                    // accuracy.
                    sence1.setText("错题")
                    time1.setText("订正情况")
                    istime1.setText("订正准确率")
                    initData(id, classNumber)
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets the starting mode here. studentList later passes the current mode with
        // each data set.
        adapter = StudentListAdapter2(this,tabTitle)
        recyclerView.adapter = adapter

    }

    private fun initData(id: String, classNumber: String) {
        val map = HashMap<String, String>()
        map.put("id", id)
        map.put("classNumber", classNumber)
        // Logs the request parameters at error level on every call.
        Log.e("sssssssss",  id+"=========="+classNumber)
        // The map goes through getAES before it reaches the presenter, and the reply comes back
        // through studentList.
        mPresenter.studentList(getAES(map))
    }



    /**
     * Layout
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_job_details
    }

    override fun injectComponent() {
        DaggerCheckComponent.builder()
            .activityComponent(activityComponent)
            .checkModule(CheckModule())
            .build().inject(this)
        // Must follow inject, which sets mPresenter. Registering this activity as the view is how
        // studentList gets called.
        mPresenter.setMView(this)
    }

    override fun studentList(result: StudentListBean) {
        LogUtils.elong("studentList",result.toString())
        // The cast requires userList to be an ArrayList. tabTitle tells the adapter which tab's
        // columns to fill.
        adapter.setData(result.userList as ArrayList<StudentListBean.UserListBean>,tabTitle)
    }

    override fun dailyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun onNetChange(netWorkState: Boolean) {
    }

    override fun onedailyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>) {
    }

    override fun revisalWarn(result: Boolean) {
    }

    override fun unfinishedWarn(result: Boolean) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }

    override fun userWorkInterface(result: ArrayList<CustomizationBean>) {
    }

    override fun userWorkInterfacesystem(result: ArrayList<WrongAnalysisBean>) {
    }

    override fun weeklyWork(result: ArrayList<DailyWorkBean>) {
    }

    override fun workCorrect(result: Boolean) {
    }
}
