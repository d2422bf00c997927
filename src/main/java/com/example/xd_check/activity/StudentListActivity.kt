/*
 * Shows the students of one class for one assignment and the class's summary figures, loaded
 * through the presenter with an encrypted map of id and classNumber. initViews reads the intent
 * extras, requests the list, and wires the adapter, the scroll, refresh and button listeners.
 * studentList receives each response: it closes any pending pull indicator, fills the adapter and
 * counters, and rebuilds the token and name strings the reminder buttons pass on. Row clicks
 * either confirm a single reminder through unfinishedWarn or open a per-student screen chosen by
 * the tag extra.
 */
package com.example.xd_check.activity

import android.content.Intent
import android.graphics.Rect
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.module_base.view.MyDialog
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_check.R
import com.example.xd_check.adapter.StudentListAdapter
import com.example.xd_check.bean.CustomizationBean
import com.example.xd_check.bean.DailyWorkBean
import com.example.xd_check.bean.OnedailyWorkBean
import com.example.xd_check.bean.StudentListBean
import com.example.xd_check.injection.component.DaggerCheckComponent
import com.example.xd_check.injection.module.CheckModule
import com.example.xd_check.injection.presenter.CheckPresenter
import com.example.xd_check.injection.view.CheckView
import kotlinx.android.synthetic.main.activity_student_list.*

import java.math.BigDecimal

/**
 * Of the CheckView callbacks overridden here, only studentList, revisalWarn and unfinishedWarn
 * have bodies; the rest ignore their results.
 */
class StudentListActivity : BaseMvpActivity<CheckPresenter>(), CheckView {
    /**
     * Set by the pull-to-refresh and load-more listeners and cleared by studentList once it has
     * closed an indicator.
     */
    var isRefresh = false
    /**
     * 1 means refresh and 2 means load-more; studentList uses it to pick which indicator to
     * finish.
     */
    var refreshMode = 1
    override fun initViews() {
        // id and classNumber are force-unwrapped below, so starting this screen without them
        // throws NullPointerException. A missing name is shown as the text "null", because "" +
        // null gives that string.
        val id = intent.getStringExtra("id")
        val classNumber = intent.getStringExtra("classNumber")
        val name = intent.getStringExtra("name")
        val workid = intent.getStringExtra("workid")
        val tag = intent.getStringExtra("tag")
        initTitleBar(this, true, "" + name)

        showContentView()
        // After these !! checks, id and classNumber are smart-cast to non-null String for every
        // lambda below.
        initData(id!!, classNumber!!)
        // Vertical scrolling is turned off so the list does not scroll by itself and moves with
        // the outer scrollView instead.
        recyclerView.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        adapter = StudentListAdapter(this)
        recyclerView.adapter = adapter
        adapter.setListener(object : StudentListAdapter.onListener {
            override fun OnListener(type: Int, token: String, name: String, picture: String, time: String) {
                // type 0 opens the reminder dialog; any other value opens a per-student screen.
                if (type == 0) {
                    val dialog= MyDialog(this@StudentListActivity, R.style.MyDialog)
                    dialog.setTitle("提示")
                    dialog.setMessage("该学生还未完成作业，是否提醒")
                    dialog.setYesOnclickListener("前往提醒",object : MyDialog.onYesOnclickListener{
                        override fun onYesOnclick() {
                            val map = HashMap<String, String>()
                            // Same id plus the row's token, encrypted by getAES before the
                            // presenter sends it; the result comes back in unfinishedWarn.
                            map["id"] = id
                            map["userToken"] = token
                            mPresenter.unfinishedWarn(getAES(map))
                            dialog.dismiss()
                        }
                    })
                    dialog.setNoOnclickListener("暂不提醒",object : MyDialog.onNoOnclickListener{
                        override fun onNoClick() {
                            dialog.dismiss()
                        }
                    })
                    dialog.show()

                } else {
                    // tag "0" opens CustomizationActivity with picture, time and workid as well.
                    // Any other tag, including a missing one, opens StarkActivity with only id,
                    // token and name.
                    if (tag == "0") {
                        val intent =
                            Intent(this@StudentListActivity, CustomizationActivity::class.java)
                        intent.putExtra("id", id)
                        intent.putExtra("token", token)
                        intent.putExtra("name", name)
                        intent.putExtra("picture", picture)
                        intent.putExtra("time", time)
                        intent.putExtra("workid", workid)
                        startActivity(intent)
                    } else {
                        val intent =
                            Intent(this@StudentListActivity, StarkActivity::class.java)
                        intent.putExtra("id", id)
                        intent.putExtra("token", token)
                        intent.putExtra("name", name)
                        startActivity(intent)
                    }

                }
            }

        })
        // Swap the inline headers for their pinned copies once they scroll out of view
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            val rect = Rect()
            // rect holds the scrollView's bounds in its parent. getLocalVisibleRect returns false
            // once a header is fully clipped. top is only checked while lin is hidden.
            scrollView.getHitRect(rect)
            if (lin.getLocalVisibleRect(rect)) {
                lin.visibility = View.VISIBLE
                relative.visibility = View.GONE
            } else {
                lin.visibility = View.GONE
                relative.visibility = View.VISIBLE
                if (top.getLocalVisibleRect(rect)) {
                    top.visibility = View.VISIBLE
                    relative2.visibility = View.GONE
                } else {
                    top.visibility = View.GONE
                    relative2.visibility = View.VISIBLE
                }
            }
        }
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            refreshMode = 1
            // Requests the same list again; studentList then finishes the refresh because
            // refreshMode is 1.
            initData(id, classNumber)
        }
        // Load-more fetches nothing; the indicator just closes after 1000 ms. refreshMode 2 makes a
        // response that arrives meanwhile close load-more instead of refresh.
        refreshLayout.setOnLoadMoreListener {
            isRefresh = true
            refreshMode = 2
            it.finishLoadMore(1000)
        }
        // The token and name lists are read on click, so the reminder carries the lists from the
        // latest response.
        tx1.onClick {
            val intent = Intent(this@StudentListActivity, TixingActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", 1)
            intent.putExtra("userToken", unfinishedTokens)
            intent.putExtra("name", unfinishedNames)
            LogUtils.e("studentname", unfinishedNames)
            startActivity(intent)

        }
        tx2.onClick {
            val intent = Intent(this@StudentListActivity, TixingActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", 2)
            intent.putExtra("userToken", revisalTokens)
            intent.putExtra("name", revisalNames)
            LogUtils.e("studentname", revisalNames)
            startActivity(intent)


        }
        mores.onClick {
            val intent = Intent(this@StudentListActivity, JobDetailsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("classNumber", classNumber)
            startActivity(intent)

        }
        more.onClick {
            val intent = Intent(this@StudentListActivity, JobDetailsActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("classNumber", classNumber)
            startActivity(intent)

        }

    }


    /**
     * Both values are encrypted together by getAES, so the presenter never receives them in plain
     * form.
     */
    private fun initData(id: String, classNumber: String) {
        val map = HashMap<String, String>()
        map["id"] = id
        map["classNumber"] = classNumber
        Log.e("sssssssss", "${id}==========${classNumber}")
        mPresenter.studentList(getAES(map))
    }

    override fun injectComponent() {
        DaggerCheckComponent.builder().activityComponent(activityComponent)
            .checkModule(CheckModule()).build().inject(this)
        // Registers this activity as the presenter's view, so its results arrive through the
        // CheckView methods below.
        mPresenter.setMView(this)
    }

    override fun getLayoutId() = R.layout.activity_student_list

    override fun onNetChange(netWorkState: Boolean) {
    }

    /**
     * These four strings are emptied and rebuilt on every studentList response.
     */
    var unfinishedTokens = ""
    var unfinishedNames = ""
    var revisalTokens = ""
    var revisalNames = ""
    override fun studentList(result: StudentListBean) {
        LogUtils.elong("studentList", result.toString())
        unfinishedTokens = ""
        unfinishedNames = ""
        revisalTokens = ""
        revisalNames = ""
        // Only pull actions set isRefresh, so the first load from initViews closes no indicator;
        // refreshMode picks which one to close.
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        // The cast needs userList to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        adapter.setData(result.userList as ArrayList<StudentListBean.UserListBean>)
        ren.text = result.userList.size.toString()
        var fenshu = 0.0
        for (index in result.userList.indices) {
            fenshu += result.userList[index].agent
        }
        // Mean of every student's agent value. For example, 80, 91 and 95 give 266 / 3 = 88.67,
        // shown as 89. An empty list gives 0 instead of dividing by zero.
        val average = if (result.userList.isEmpty()) 0.0 else fenshu / result.userList.size.toDouble()
        val decimal = BigDecimal(
            average
        )
        // HALF_UP rounds an exact .5 upward, so 88.5 becomes 89. Scale 0 removes all decimals
        // before display.
        val rounded = decimal.setScale(0, BigDecimal.ROUND_HALF_UP)
        fen.text = rounded.toString()
        // Shows the deadline date taken from the response's trStatement.
        times.text = "截止时间：${result.trStatement.date}"
        var unfinished = 0
        // type 0 goes to unfinishedTokens/Names, types 2 and 3 to neither, any other type to
        // revisalTokens/Names. Each entry ends with a comma, e.g. "a,b,".
        for (index in result.userList.indices) {
            if (result.userList[index].type == 0) {
                unfinished++
                unfinishedTokens += result.userList[index].token.toString() + ","
                unfinishedNames += result.userList[index].name.toString() + ","
            } else {
                if (result.userList[index].type == 2 || result.userList[index].type == 3) {

                } else {
                    revisalTokens += result.userList[index].token.toString() + ","
                    revisalNames += result.userList[index].name.toString() + ","
                }
            }
        }

        // w_ren1 shows the type 0 count computed in the loop, while w_ren2 shows the
        // server-supplied revisalSum.
        w_ren1.text = unfinished.toString()
        w_ren2.text = result.trStatement.revisalSum.toString()
        // tx1 is enabled only when at least one student has type 0. tx2 follows the server's
        // revisalSum, not the number of entries in revisalTokens.
        tx1.isEnabled = unfinished != 0
        tx2.isEnabled = result.trStatement.revisalSum != 0
    }

    override fun revisalWarn(result: Boolean) {
        // A false result shows nothing, so a failed reminder gives no feedback on this screen.
        if (result) {
            ToastUtils.success("已提醒")
        }
    }

    override fun unfinishedWarn(result: Boolean) {
        // Answers the single reminder sent from the dialog; false is ignored as in revisalWarn.
        if (result) {
            ToastUtils.success("已提醒")
        }
    }

    override fun workCorrect(result: Boolean) {
    }


    override fun dailyWork(result: java.util.ArrayList<DailyWorkBean>) {
    }

    override fun weeklyWork(result: java.util.ArrayList<DailyWorkBean>) {
    }


    override fun onedailyWork(result: java.util.ArrayList<OnedailyWorkBean>) {
    }

    override fun userGroupList(result: java.util.ArrayList<UserGroupBean>) {
    }

    override fun userWorkInterface(result: java.util.ArrayList<CustomizationBean>) {

    }

    override fun oneweeklyWork(result: java.util.ArrayList<OnedailyWorkBean>) {

    }

    /**
     * Assigned in initViews; reading it before that, for example in a studentList call that
     * arrives earlier, throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: StudentListAdapter
    override fun userWorkInterfacesystem(result: java.util.ArrayList<WrongAnalysisBean>) {
    }
}
