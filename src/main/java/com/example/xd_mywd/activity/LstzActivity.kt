/*
 * Shows a class's past notices in a pull-to-refresh list. initViews reads the class number and
 * name from the launching intent, sends a request for that class's notices to the presenter, and
 * builds an adapter whose rows open TzxqActivity. The refresh listener sets isRefresh and
 * refreshMode before it asks again, so selectPushnews knows which indicator to close when the
 * results arrive. The other view callbacks have empty bodies.
 */
package com.example.xd_mywd.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.data.UserData
import com.example.module_base.ext.onClicks
import com.example.xd_mywd.R
import com.example.xd_mywd.bean.InfromListBean
import com.example.xd_mywd.bean.LabellistBean
import com.example.xd_mywd.bean.PushnewsBean
import com.example.xd_mywd.injection.component.DaggerUserComponent
import com.example.xd_mywd.injection.module.UserModule
import com.example.xd_mywd.injection.presenter.NoticePresenter
import com.example.xd_mywd.injection.view.NoticeView
import kotlinx.android.synthetic.main.activity_lstz.*

class LstzActivity : BaseMvpActivity<NoticePresenter>(), NoticeView {
    // Set by the refresh and load-more listeners and cleared in selectPushnews, so an indicator is
    // closed only after a refresh the user started, not after the first load.
    var isRefresh = false
    // 1 for pull-to-refresh, 2 for load-more and -1 before either; only the comparison with 1
    // decides anything.
    var refreshMode = -1
    // Assigned in initViews; selectPushnews adds its rows to it.
    lateinit var noticeAdapter: RBaseAdapter<PushnewsBean>

    // Results replace the rows already shown; the header is closed when refreshMode is 1, otherwise the
    // footer.
    override fun selectPushnews(result: ArrayList<PushnewsBean>) {
        // Called before the rows are added, so the list takes the place of an empty or no-network
        // view.
        showContentView()
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        noticeAdapter.appendList(result)
    }

    override fun onNetChange(netWorkState: Boolean) {
        if (!netWorkState) {
            // Only losing the network is handled; getting it back doesn't trigger a reload here.
            showEmptyView("暂无网络")
        }
    }

    override fun initViews() {
        initTitleBar(this, true, "历史通知")
        // classname only labels the rows and is passed on to the detail screen; classNumber is
        // what the request uses.
        var classname = intent.getStringExtra("classname")
        var classNumber = intent.getStringExtra("classNumber")
        // The !! throws if the launching intent has no classNumber extra.
        initData(classNumber!!)
        recyclerView.layoutManager = LinearLayoutManager(this)
        noticeAdapter = object : RBaseAdapter<PushnewsBean>(this, R.layout.historytz_item) {
            override fun convert(holder: RViewHolder, item: PushnewsBean, position: Int) {
                // Every row shows the same class name from the intent, not a field of the notice.
                holder.setText(R.id.id_class, "" + classname)
                holder.setText(R.id.day_time, "" + item.dates)
                holder.setText(R.id.content_text, "" + item.content)
                holder.itemView.onClicks {
                    // Hands the tapped notice's id, group number, date and content, plus the class
                    // name, to the detail screen.
                    val intent = Intent(this@LstzActivity, TzxqActivity::class.java)
                    intent.putExtra("id", item.id)
                    intent.putExtra("groupNumber", item.groupNumber)
                    intent.putExtra("dates", item.dates)
                    intent.putExtra("content", item.content)
                    intent.putExtra("classname", classname)
                    startActivity(intent)
                }
            }
        }
        recyclerView.adapter = noticeAdapter
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            refreshMode = 1
            // Asks again for the same class; because refreshMode is now 1, selectPushnews closes
            // the header.
            initData(classNumber)
        }
        // Loading more fetches nothing; the footer just closes after a delay
        refreshLayout.setOnLoadMoreListener {
            isRefresh = true
            refreshMode = 2
            it.finishLoadMore(2000)
        }
    }

    private fun initData(classNumber: String) {
        val map = HashMap<String, String>()
        // Trimmed so spaces around the extra don't go into the request.
        map["classNumber"] = classNumber.trim()
        // The map is passed through getAES before the presenter call; the answer comes back in
        // selectPushnews.
        mPresenter.selectPushnews(getAES(map))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lstz
    }

    override fun injectComponent() {
        // mPresenter is supplied by this injection, so it has to run before the presenter is used;
        // setMView then sends the presenter's results to this activity's callbacks.
        DaggerUserComponent.builder().activityComponent(this.activityComponent).userModule(UserModule())
                .build().inject(this)
        mPresenter.setMView(this)
    }

    override fun informList(result: InfromListBean) {
    }

    override fun inform(result: Boolean) {
    }

    override fun informAffirms(result: Boolean) {
    }

    override fun labelList(result: ArrayList<LabellistBean>) {
    }

    override fun userSetting(result: UserData) {
    }


}
