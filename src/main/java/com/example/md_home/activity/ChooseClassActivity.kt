/*
 * Shows the user's grades as a list, each with a grid of its groups to pick from. initViews reads
 * the "type" extra, asks the presenter for data and installs ClassAdapter. The presenter then
 * calls userGradesList, which filters the result and appends it to the adapter. isRefresh and
 * refreshMode are shared between the swipe listeners and that callback, so the callback knows
 * which indicator to finish.
 */
package com.example.md_home.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.example.md_home.R
import com.example.md_home.bean.ClassBean
import com.example.md_home.bean.ClassBean2
import com.example.md_home.bean.UnitFBean
import com.example.md_home.bean.UnitWorkBean
import com.example.md_home.injection.component.DaggerHomeComponent
import com.example.md_home.injection.module.HomeModule
import com.example.md_home.injection.presenter.HomePresenter
import com.example.md_home.injection.view.HomeView
import com.example.module_base.activity.BaseMvpActivity
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.ext.onClick
import com.example.module_base.utils.LogUtils
import com.example.provider.router.view.WrongAnalysisBean
import kotlinx.android.synthetic.main.activity_choose_class.*
import org.jetbrains.anko.startActivity

class ChooseClassActivity: BaseMvpActivity<HomePresenter>(),HomeView{

    /**
     * setMView links the presenter back to this activity so its results arrive through the
     * HomeView callbacks below; the presenter must not be used before this runs.
     */
    override fun injectComponent() {
        DaggerHomeComponent.builder().activityComponent(activityComponent)
            .homeModule(HomeModule()).build().inject(this)
        mPresenter.setMView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_class
    }

    /**
     * Set by either swipe listener and cleared in userGradesList once its indicator is finished;
     * refreshMode is 1 for pull-to-refresh, 2 for load-more and -1 before any swipe.
     */
    var isRefresh = false
    var refreshMode = -1
    lateinit var classAdapter:RBaseAdapter<ClassBean>
    var list : ArrayList<ClassBean> = ArrayList()
    override fun initViews() {
        initTitleBar(this, true, "选择班级")

        showContentView()
        // May be null; it is handed to ClassAdapter, and GroupAdapter compares it with "0" to
        // choose which screen a tapped group opens.
        val type = intent.getStringExtra("type")
        initData()

        recyclerView.layoutManager = LinearLayoutManager(this)
        classAdapter = ClassAdapter(this, type,this@ChooseClassActivity,R.layout.class_item_choose)
        recyclerView.adapter = classAdapter
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            refreshMode = 1
            initData()
        }

        // Load-more requests nothing: it closes its own indicator after 2000 ms and leaves
        // isRefresh set until the next userGradesList call.
        refreshLayout.setOnLoadMoreListener {
            isRefresh = true
            refreshMode = 2
            it.finishLoadMore(2000)
        }

        dissolve_tx.onClick {
            startActivity<AddGroupActivity>()
        }
    }

    private fun initData() {
        val map = HashMap<String,String>()
        // user_2 must be non-null here or the !! throws; a null token still becomes the text
        // "null" through the template. The map is passed through getAES before the request.
        val token = user_2!!.token
        map["token"] = "$token"
        mPresenter.userGradesList(this.getAES(map))

    }



    override fun userGradesList(result: ArrayList<ClassBean>) {
        LogUtils.e("userGradesList", "$result")
        // list is rebuilt from the new result each time, and the refresh indicator is closed
        // before filtering.
        list.clear()
        if (isRefresh){
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            }else{
                refreshLayout.finishLoadMore()
            }
        }
        // Only grades with at least one group are kept: results with 3, 0 and 2 groups leave two
        // rows.
        for (i in 0 until result.size){
            if (result[i].`object`.size>0)list.add(result[i])
        }
        classAdapter.appendList(list)

    }


    /**
     * These HomeView callbacks are required by the interface, but this screen does nothing with
     * them.
     */
    override fun addGroup(result: String) {
    }

    override fun gradeList(result: ClassBean2) {

    }

    override fun onNetChange(netWorkState: Boolean) {

    }

    override fun bookList(result: ArrayList<UnitFBean>) {

    }

    override fun sectionWrok(result: ArrayList<WrongAnalysisBean>, unitId: String) {

    }

    override fun addWorkCover(result: Boolean) {

    }

    override fun unitWrok(result: ArrayList<UnitWorkBean>) {

    }

    override fun wroksSetting(result: ArrayList<String>, unitId: String) {

    }
}
