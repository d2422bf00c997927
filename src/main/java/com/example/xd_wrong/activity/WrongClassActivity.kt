/*
 * Lists the classmates of the class number passed in the intent, showing each one's name and
 * picture. The request goes through WrongPresenter, which answers through mySchoolfellow. A pull
 * re-runs the same request, and isRefresh and refreshMode tell the callback which indicator to
 * close. Load-more fetches nothing, and the remaining WrongView callbacks are empty here.
 */
package com.example.xd_wrong.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_wrong.R
import com.example.xd_wrong.bean.SchoolfellowBean
import com.example.xd_wrong.injection.compoent.DaggerWrongComponent
import com.example.xd_wrong.injection.module.WrongModule
import com.example.xd_wrong.injection.presenter.WrongPresenter
import com.example.xd_wrong.injection.view.WrongView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_wrong_class.*

class WrongClassActivity : BaseMvpActivity<WrongPresenter>(),WrongView {
    // Set only by the pull and load-more listeners and cleared by mySchoolfellow.
    var isRefresh = false
    // 1 after a pull, 2 after load-more; -1 before any gesture.
    var refreshMode = -1
    lateinit var schoolfellowAdapter: RBaseAdapter<SchoolfellowBean>

    override fun injectComponent() {
        DaggerWrongComponent.builder()
                .activityComponent(activityComponent)
                .wrongModule(WrongModule())
                .build()
                .inject(this)
        // Routes presenter responses back to this activity's WrongView methods.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wrong_class
    }

    override fun initViews() {
        initTitleBar(this,true,"学生列表")
        // The intent must carry classNumber; without it the !! throws.
        val classNumber = intent.getStringExtra("classNumber")!!
        initData(classNumber)
        recyclerView.layoutManager=LinearLayoutManager(this)
        schoolfellowAdapter=object : RBaseAdapter<SchoolfellowBean>(this,R.layout.school_fellow_item){
            override fun convert(holder: RViewHolder, item: SchoolfellowBean, position: Int) {
                // If name is null, the concatenation puts the text null in the row.
                holder.setText(R.id.name,""+item.name)
                holder.setImage(this@WrongClassActivity,R.id.images,item.picture)
            }
        }
        recyclerView.adapter=schoolfellowAdapter
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                isRefresh=true
                refreshMode=1
                initData(classNumber)
            }
        })

       refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isRefresh=true
                refreshMode=2
                // No request is made here; the footer is closed after 2000 ms, and isRefresh stays
                // true until the next mySchoolfellow response, which then takes the footer branch.
                refreshlayout.finishLoadMore(2000)
            }

        })
    }
    /**
     * 我的同班同学
     */
    private fun initData(classNumber:String){
        val map= HashMap<String,String>()
        // The class number is trimmed before sending, and the presenter answers through
        // mySchoolfellow.
        map["classNumber"] = classNumber.trim()
        mPresenter.mySchoolfellow(map.getAES())
    }
    // Only a lost connection is handled; a regained connection does not reload anything.
    override fun onNetChange(netWorkState: Boolean) {
        if (!netWorkState) {
            showEmptyView("暂无网络")
        }
    }
    override fun mySchoolfellow(result: ArrayList<SchoolfellowBean>) {
        LogUtils.e("mySchoolfellow",""+result.toString())
        // Only a user-triggered pull or load-more sets isRefresh. A refreshMode of 1 closes the
        // header; any other value closes the footer.
        if (isRefresh){
            isRefresh=false
            if (refreshMode==1){
                refreshLayout.finishRefresh()
            }else{
                refreshLayout.finishLoadMore()
            }
        }
        showContentView()
        // The empty view is shown after the content view, so an empty list ends on the empty view.
        if (result.size == 0) {
            showEmptyView("暂无数据")
        }
        // Each result replaces the rows already in the adapter.
        schoolfellowAdapter.appendList(result)
    }

    // This screen never requests analysis, so this callback is left empty.
    override fun mistakesGroupList(result: ArrayList<WrongAnalysisBean>) {


    }

    // Group lists are not used on this screen.
    override fun userGroupList(result: ArrayList<UserGroupBean>) {

    }

}
