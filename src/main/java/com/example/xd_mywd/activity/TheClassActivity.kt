/*
 * Shows the students of one class group and lets the user refresh that list, publish to the group,
 * invite others, open the history notices or dissolve the group. initViews reads classname and
 * classNumber from the launching Intent and asks the presenter for the student list. Results come
 * back through the UserView callbacks mySchoolfellow and dissolveGroupUser. The refresh listeners
 * and mySchoolfellow share isRefresh and refreshMode, so the response closes the indicator that
 * started it. Each request passes its parameters as a string map through getAES before it reaches
 * the presenter.
 */
package com.example.xd_mywd.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.module_base.version.VersionBean
import com.example.module_base.view.MyDialog
import com.example.provider.bean.UserGroupBean
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.SchoolfellowBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.UserPresenter
import com.example.xd_mywd.injection.view.UserView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_the_class.*
import java.util.ArrayList
import java.util.HashMap

class TheClassActivity : BaseMvpActivity<UserPresenter>(), UserView {
    /**
     * Set to true by both refresh listeners and cleared in mySchoolfellow once an indicator has
     * been closed.
     */
    var isRefresh = false
    lateinit var studentAdapter: RBaseAdapter<SchoolfellowBean>
    // 1 = pull to refresh, 2 = load more
    var refreshMode = -1
    /**
     * Used as the group id when listing and dissolving, and passed on to the other screens. It is
     * empty until initViews runs.
     */
    var classNumber: String = ""
    var classname: String = ""
    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        // The presenter delivers its results to mView, so it has to be set after injection or the
        // callbacks below never run.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_the_class
    }

    /**
     * Opens LstzActivity with the class number and name that initViews read.
     */
    override fun onNextClick() {
        super.onNextClick()
        val intent = Intent(this, LstzActivity::class.java)
        intent.putExtra("classNumber", classNumber)
        intent.putExtra("classname", classname)
        startActivity(intent)
    }

    override fun initViews() {
        // Both extras are required: the !! throws if the launching Intent lacks either one.
        classname = intent.getStringExtra("classname")!!
        classNumber = intent.getStringExtra("classNumber")!!
        initTitleBar(this, true, "" + classname, "历史通知", "#999999")
        // The list is requested before the adapter exists, so mySchoolfellow, which uses
        // studentAdapter, must not run until initViews has returned.
        initData(classNumber);
        recyclerView.layoutManager = LinearLayoutManager(this)
        studentAdapter = object : RBaseAdapter<SchoolfellowBean>(this, R.layout.school_fellow_item) {
            override fun convert(holder: RViewHolder, item: SchoolfellowBean, position: Int) {
                holder.setText(R.id.name, "" + item.name);
                holder.setImage(this@TheClassActivity, R.id.images, item.picture)
            }

        }
        recyclerView.adapter = studentAdapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            // A pull refresh sends the same request again with the stored class number.
            override fun onRefresh(refreshlayout: RefreshLayout) {
                isRefresh = true;
                refreshMode = 1
                initData(classNumber)
            }

        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isRefresh = true;
                refreshMode = 2
                // This makes no request. The indicator closes by itself after 2000 ms.
                refreshlayout.finishLoadMore(2000)
            }
        });
        dissolve.onClick {
            val dialog = MyDialog(this, R.style.MyDialog)
            dialog.setTitle("提示");
            dialog.setMessage("是否确认解散班级");
            dialog.setYesOnclickListener("确定") {
                val map: MutableMap<String, String> = HashMap()
                // The dissolve request needs the signed-in user's token and the group id. The !!
                // throws if user_2 is null.
                map["token"] = user_2!!.token.toString()
                map["id"] = classNumber;
                mPresenter.dissolveGroupUser(getAES(map))
                dialog.dismiss()
            };
            dialog.setNoOnclickListener("取消") {
                dialog.dismiss()
            };
            dialog.show();
        }
        fabu.onClick {
            val intent = Intent(this, FabuActivity::class.java)
            intent.putExtra("classNumber", classNumber)
            startActivity(intent)
        }
        yaoqing.onClick {
            val intent = Intent(this, ShareActivity::class.java)
            intent.putExtra("classNumber", classNumber)
            startActivity(intent)
        }
    }

    /**
     * Trims the class number before it is passed through getAES, so stray spaces in the extra are
     * not sent.
     */
    private fun initData(classNumber: String) {
        val map: MutableMap<String, String> = HashMap()
        map["classNumber"] = classNumber.trim();
        mPresenter.mySchoolfellow(getAES(map))
    }

    override fun onNetChange(netWorkState: Boolean) {
        // Only loss of network changes the view. Getting the network back does not bring the
        // content view back.
        if (!netWorkState) {
            showEmptyView("暂无网络")
        }
    }

    /**
     * Both pull to refresh and load more set isRefresh, so refreshMode decides which indicator to close.
     * The first load leaves isRefresh false and closes neither. The count shown is the size of
     * this response only.
     */
    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
        showContentView()
        if (isRefresh) {
            isRefresh = false;
            if (refreshMode == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        LogUtils.e("mySchoolfellow", result.toString())
        studentAdapter.appendList(result)
        // The count is the size of this response. For example, 12 students returned shows 学生（12人）.
        student.text = "学生（" + result.size + "人）"
    }

    override fun dissolveGroupUser(result: Boolean) {
        LogUtils.e("dissolveGroupUser", "" + result)
        // A false result shows nothing, and the screen stays open.
        if (result) {
            ToastUtils.success("班群解散成功")
            finish();
        }
    }

    override fun userSendSms(result: Boolean) {
    }

    override fun verifySms(result: Boolean) {
    }

    override fun userpassword(result: Boolean) {
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
    }

    override fun userFeedback(result: Boolean) {
    }

    override fun selectVersions(result: VersionBean) {
    }

    override fun addGroupUser(result: String) {
    }
}
