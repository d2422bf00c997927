/*
 * Lists the classes of the signed-in user and lets them join another class by its number. initData
 * passes the user's token through getAES to the presenter, and userGroupList fills the adapter
 * with the reply. Tapping a row opens TheClassActivity with that class's name and number.
 * onNextClick opens an input dialog and sends the token together with the typed number to
 * addGroupUser. The list is loaded in initViews, on pull-to-refresh, and each time the activity
 * restarts.
 */
package com.example.xd_mywd.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClicks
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
import kotlinx.android.synthetic.main.activity_my_class.*

class MyClassActivity : BaseMvpActivity<UserPresenter>(), UserView {
    // Marks a refresh the user started, so userGroupList closes its indicator; it is false for the
    // first load and for reloads from onRestart.
    var isRefresh = false
    lateinit var classAdapter: RBaseAdapter<UserGroupBean>
    // 1 means refresh and 2 means load-more; userGroupList treats any value other than 1 as
    // load-more.
    var refreshMode = -1
    override fun getLayoutId(): Int {
        return R.layout.activity_my_class
    }

    override fun onNextClick() {
        super.onNextClick()
        // A new dialog is built on each click, and each of its two buttons dismisses it itself.
        var myDialog= MyDialog(this, R.style.MyDialog)
        myDialog.setTitle("加入班级")
        myDialog.setEdit(true)
        myDialog.setMessage("请输入班级号（班群号）")
        myDialog.onYesOnclickEditListener("加入", object : MyDialog.onYesOnclickEditListener {
            override fun onYesOnclick(s: String) {
                // Shows the typed text in a toast before the request; the text is sent as typed,
                // only trimmed.
                ToastUtils.success(s)
                val map = HashMap<String, String>()
                // getUser_2() has to return a user here, or the !! throws.
                map["token"] = getUser_2()!!.token.toString()
                map["id"] = s.trim()
                // The reply arrives in addGroupUser, which only logs it, so the list is not
                // reloaded after joining.
                mPresenter.addGroupUser(getAES(map))
                myDialog.dismiss()
            }
        })
        myDialog.setNoOnclickListener("暂不加入", object : MyDialog.onNoOnclickListener {
            override fun onNoClick() {
                myDialog.dismiss()
            }
        })
        myDialog.show()
    }

    override fun initViews() {
        initTitleBar(this, true, "我的班级", "加入班级")
        initData()

        recyclerView.layoutManager = LinearLayoutManager(this)
        classAdapter = object : RBaseAdapter<UserGroupBean>(this, R.layout.group_list_item) {
            override fun convert(holder: RViewHolder, item: UserGroupBean, position: Int) {
                holder.setText(R.id.classname, "" + item.className)
                // For example, class number 1024 is shown as "班级号：1024".
                holder.setText(R.id.classcode, "班级号：" + item.classNumber)
                holder.setText(R.id.sutdentcount, "学生人数  " + item.sum + "个")
                holder.itemView.onClicks {
                    val intent = Intent(this@MyClassActivity, TheClassActivity::class.java)
                    intent.putExtra("classname", item.className)
                    // The class number is converted to a String before it is put in the intent.
                    intent.putExtra("classNumber", item.classNumber.toString())
                    startActivity(intent)
                }
            }
        }
        recyclerView.adapter = classAdapter
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            refreshMode = 1
            initData()
        }
        // Loading more fetches nothing; the footer just closes after a delay
        refreshLayout.setOnLoadMoreListener {
            isRefresh = true
            refreshMode = 2
            it.finishLoadMore(2000)
        }

    }

    override fun onRestart() {
        super.onRestart()
        // Reloads whenever the activity comes back after being stopped, for example on return from
        // TheClassActivity; isRefresh stays false, so no indicator is closed.
        initData()
    }

    private fun initData() {
        val map = HashMap<String, String>()
        // Both the stored user and its token must be non-null here, or a !! throws.
        map["token"] = getUser_2()!!.token!!.trim()
        mPresenter.userGroupList(getAES(map))
    }

    override fun onNetChange(netWorkState: Boolean) {
        if (!netWorkState) {
            showEmptyView("暂无网络")
        }
    }


    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(this.activityComponent).userModule(UserModule())
                .build().inject(this)
        // Routes the presenter's results, such as userGroupList and addGroupUser, to this
        // activity.
        mPresenter.setMView(this)
    }

    override fun userGroupList(result: ArrayList<UserGroupBean>) {
        LogUtils.e("userGroupList", result.toString())
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        // The content view is shown first; with zero classes the empty view "暂无数据" then replaces
        // it.
        showContentView()
        if (result.size == 0) {
            showEmptyView("暂无数据")
        }
        // Called even for an empty result; it replaces the rows already shown.
        classAdapter.appendList(result)
    }

    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
    }

    override fun addGroupUser(result: String) {
        // Joining only logs the server's reply here; any change to the list shows up on the next
        // refresh or restart.
        LogUtils.e("result", result)
    }

    override fun userpassword(result: Boolean) {
    }

    override fun selectVersions(result: VersionBean) {
    }

    override fun userSendSms(result: Boolean) {
    }

    override fun verifySms(result: Boolean) {
    }

    override fun userFeedback(result: Boolean) {
    }

    override fun dissolveGroupUser(result: Boolean) {
    }


}
