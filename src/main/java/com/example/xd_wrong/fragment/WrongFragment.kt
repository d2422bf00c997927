/*
 * Shows the teacher's class groups in a pull-to-refresh list. initView asks the presenter for the
 * group list, using the user's token in the form getAES returns. The userGroupList callback then
 * fills the adapter and closes whichever refresh gesture is pending. Each row opens
 * AnalysisActivity or WrongClassActivity with that row's classNumber. mPresenter and its mView are
 * set in injectComponent, and the presenter call in initData relies on both.
 */
package com.example.xd_wrong.fragment

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.adapter.RViewHolder
import com.example.module_base.ext.onClick
import com.example.module_base.fragment.BaseMvpFragment
import com.example.module_base.utils.LogUtils
import com.example.provider.bean.UserGroupBean
import com.example.provider.router.view.WrongAnalysisBean
import com.example.xd_wrong.R
import com.example.xd_wrong.activity.AnalysisActivity
import com.example.xd_wrong.activity.WrongClassActivity
import com.example.xd_wrong.bean.SchoolfellowBean
import com.example.xd_wrong.injection.compoent.DaggerWrongComponent
import com.example.xd_wrong.injection.module.WrongModule
import com.example.xd_wrong.injection.presenter.WrongPresenter
import com.example.xd_wrong.injection.view.WrongView
import kotlinx.android.synthetic.main.fragment_wrong.*

class WrongFragment : BaseMvpFragment<WrongPresenter>(), WrongView {
    // Part of WrongView; this screen ignores the success and schoolfellow callbacks, so they do
    // nothing.
    override fun success() {

    }


    override fun mySchoolfellow(result: java.util.ArrayList<SchoolfellowBean>) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong
    }

    // The first request goes out before the list is wired up, and pull-to-refresh repeats the same
    // request.
    override fun initView() {
        initData()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(context)
            adapter = object :
                RBaseAdapter<UserGroupBean>(context, R.layout.wrong_item) {
                override fun convert(holder: RViewHolder, item: UserGroupBean, position: Int) {
                    // Concatenating with "" turns a null className into the text "null" instead of
                    // failing.
                    holder.setText(R.id.class_name, "" + item.className)
                    // For example, a sum of 30 shows 学生人数30个.
                    holder.setText(R.id.student, "学生人数" + item.sum + "个")
                    val student = holder.getView<TextView>(R.id.student)
                    val cuoti = holder.getView<TextView>(R.id.cuoti)
                    cuoti.onClick {
                        val intent = Intent(activity, AnalysisActivity::class.java)
                        // Both buttons put the class number under the same "classNumber" key as a
                        // string, so the two screens get the same identifier.
                        intent.putExtra("classNumber", item.classNumber.toString())
                        startActivity(intent)
                    }
                    student.onClick {
                        val intent = Intent(activity, WrongClassActivity::class.java)
                        intent.putExtra("classNumber", item.classNumber.toString())
                        startActivity(intent)
                    }

                }
            }
            it.adapter = adapter
        }

        // 1 = pull to refresh, 2 = load more
        refreshLayout.setOnRefreshListener {
            // Mode 1 tells userGroupList to call finishRefresh when the reloaded list arrives.
            isRefresh = true
            refreshMode = 1
            initData()
        }
        refreshLayout.setOnLoadMoreListener {
            // Load more sends no request, and finishLoadMore(2000) closes the footer after 2000
            // ms. isRefresh stays true with mode 2 until the next list response, which then calls
            // finishLoadMore.
            isRefresh = true
            refreshMode = 2
            it.finishLoadMore(2000)
        }

    }

    private fun initData() {
        val map = HashMap<String, String>()
        // The token is trimmed before sending, and !! throws a NullPointerException if there is no
        // user or no token.
        map["token"] = getUser()!!.token!!.trim()
        mPresenter.userGroupList(map.getAES())
    }


    override fun injectComponent() {
        DaggerWrongComponent.builder().activityComponent(activityComponent)
            .wrongModule(WrongModule())
            .build().inject(this)
        // Pointing the presenter at this fragment routes its results back to userGroupList.
        mPresenter.mView = this
    }


    lateinit var adapter: RBaseAdapter<UserGroupBean>


    override fun userGroupList(result: ArrayList<UserGroupBean>) {
        LogUtils.e("userGroupList",result.toString())
        // Only the first response after a gesture closes the spinner, because the flag is cleared
        // here and later responses skip this block.
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }
        // appendList replaces the rows already shown.
        adapter.appendList(result)
    }

    // isRefresh marks a pending gesture. refreshMode records which one: -1 means none, 1 means
    // refresh, 2 means load more.
    var isRefresh = false
    var refreshMode = -1

    // The mistakes-group result is not used on this screen.
    override fun mistakesGroupList(result: ArrayList<WrongAnalysisBean>) {


    }


}
