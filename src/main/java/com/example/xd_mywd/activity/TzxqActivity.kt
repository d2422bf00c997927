/*
 * Shows the details of one notice, taken from the intent extras id, dates, content and classname,
 * and lists the users who have and have not confirmed it. Each request goes through initData,
 * which puts the user token and notice id in a map, passes it through getAES and hands it to the
 * presenter. The presenter answers through the NoticeView callbacks, chiefly informList.
 * informList rebuilds the unconfirmed token string, closes any open pull indicator, relabels both
 * radio buttons with counts and feeds the adapter that matches showConfirmed. The radio group
 * swaps which adapter the RecyclerView shows, and the dissolve_tx button sends the collected
 * tokens to informAffirms.
 */
package com.example.xd_mywd.activity

import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.module_base.utils.ToastUtils
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.NoticePresenter
import com.example.xd_mywd.injection.view.NoticeView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Acts as the NoticeView for NoticePresenter. Of its callbacks, only informList, informAffirms and
 * onNetChange do any work here.
 */
class TzxqActivity :
    BaseMvpActivity<NoticePresenter>(),
    NoticeView{
    /**
     * Rows of result.list, the unconfirmed users; confirmedAdapter holds result.list1, the confirmed ones.
     */
    lateinit var unconfirmedAdapter :RBaseAdapter<InfromListBean.ListBean>
    lateinit var confirmedAdapter :RBaseAdapter<InfromListBean.List1Bean>
    /**
     * Set to true by both pull listeners and cleared by informList once it has closed an
     * indicator. It stays true until the next informList response arrives.
     */
    var isRefresh = false
    // 1 = pull to refresh, 2 = load more
    var refreshMode = -1
    // comma-separated tokens of the unconfirmed users
    var unconfirmedTokens :String = ""
    /**
     * Injects mPresenter through the Dagger component, then registers this activity as its view so
     * the presenter's results reach the NoticeView overrides here.
     */
    override fun injectComponent() {
        DaggerUserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build()
            .inject(this)
        mPresenter.setMView(this)
    }

    /**
     * Chooses which list informList feeds: false means result.list and true means result.list1.
     * The radio listener sets it before it asks for data again.
     */
    var showConfirmed = false
    override fun getLayoutId(): Int {
        return R.layout.activity_tzxq
    }

    override fun initViews() {
        initTitleBar(this, true, "通知详情")
        showContentView()
        // Falls back to -1 when the intent has no id extra, and initData sends that value as the
        // notice id.
        var id = intent.getIntExtra("id", -1)
        val dates = intent.getStringExtra("dates")
        val content = intent.getStringExtra("content")
        val classname = intent.getStringExtra("classname")
        findViewById<TextView>(R.id.id_class).text = classname
        findViewById<TextView>(R.id.day_time).text = dates
        findViewById<TextView>(R.id.content_text).text = content

        // Requests the member lists for this notice. The answer comes back through informList.
        initData(id)
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        unconfirmedAdapter = object : RBaseAdapter<InfromListBean.ListBean>(this, R.layout.school_fellow_item) {
            override fun convert(holder: RViewHolder, item: InfromListBean.ListBean, position: Int) {
                holder.setText(R.id.name, "${item.name}")
                holder.setImage(this@TzxqActivity, R.id.images, item.picture)
            }
        }
        recyclerView.adapter = unconfirmedAdapter
        confirmedAdapter = object : RBaseAdapter<InfromListBean.List1Bean>(this, R.layout.school_fellow_item) {
            override fun convert(holder: RViewHolder, item: InfromListBean.List1Bean, position: Int) {

                holder.setText(R.id.name, "${item.name}")
                holder.setImage(this@TzxqActivity, R.id.images, item.picture)
            }
        }
        // Each tab switch sets showConfirmed before refetching, so the response lands in the
        // adapter that is put on screen.
        findViewById<RadioGroup>(R.id.group).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.btn11) {
                    showConfirmed = false
                    initData(id)
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = unconfirmedAdapter
                } else if (checkedId == R.id.btn22) {
                    showConfirmed = true
                    initData(id)
                    findViewById<RecyclerView>(R.id.recyclerView).adapter = confirmedAdapter

                }
            }
        })
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {


            override fun onRefresh(refreshlayout: RefreshLayout) {
                isRefresh = true
                refreshMode = 1
                initData(id)
            }

        })
        // Sets the flags but requests no data. finishLoadMore(2000) closes the indicator after a
        // 2000 ms delay.
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isRefresh = true
                refreshMode = 2
                refreshlayout.finishLoadMore(2000)
            }

        })
        findViewById<Button>(R.id.dissolve_tx).onClick {
            var map = HashMap<String?,String?>()
            // drop the trailing comma
            // With tokens "a,b," the value sent is "a,b". With no tokens, maxOf keeps the end
            // index at 0, so an empty value is sent instead of throwing.
            map["userToken"] = unconfirmedTokens.substring(0, maxOf(unconfirmedTokens.length - 1, 0))
            // The outcome comes back through informAffirms, which shows a toast only when it is
            // true.
            mPresenter.informAffirms(getAES(map))
        }
    }

    private fun initData(id: Int) {
        var map = HashMap<String?, String?>()
        // The !! throws if user_2 is null. Every list request carries the current user's token
        // together with the notice id.
        map["userToken"] = "${user_2!!.token}"
        map["id"] = id.toString()
        mPresenter.informList(getAES(map))
    }

    override fun userSetting(result: UserData) {
    }

    override fun selectPushnews(result: ArrayList<PushnewsBean>) {
    }

    override fun labelList(result: ArrayList<LabellistBean>) {
    }


    override fun informList(result: InfromListBean) {
        // Reset first so the string holds only this response's tokens. For example, two
        // unconfirmed users with tokens a and b leave "a,b," after the loop.
        unconfirmedTokens = ""
        LogUtils.e("informList",result.toString())
        // isRefresh marks a response caused by a pull gesture. refreshMode picks which indicator to close:
        // 1 closes refresh, and any other value closes load-more.
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            } else {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        }
        for (student in result.list) {
            unconfirmedTokens += student.token + ","
        }
         // Both counts come from the full response, whichever tab is currently showing.
         findViewById<RadioButton>(R.id.btn22).text = "已确认（${result.list1.size}人）"
        findViewById<RadioButton>(R.id.btn11).text = "未确认（${result.list.size}人）"
        if (showConfirmed){
            confirmedAdapter.appendList(result.list1)
        }else{
            unconfirmedAdapter.appendList(result.list)
        }
    }

    /**
     * A false result shows nothing.
     */
    override fun informAffirms(result: Boolean) {
        if (result){
            ToastUtils.success("已提醒学生")
        }
    }

    override fun inform(result: Boolean) {
    }


    /**
     * Only a lost connection changes the screen, by switching to the empty view. A restored
     * connection is ignored here.
     */
    override fun onNetChange(netWorkState: Boolean) {
        if (!netWorkState){
            showEmptyView("暂无网络")
        }
    }

}
