/*
 * Shows homework reports in three tabs (daily, weekly, statistics), either for all classes or for
 * one class picked from a spinner. Four refresh layouts each wrap one recycler view and adapter:
 * refreshLayout holds the all-class daily list, refreshLayout1 the one-class daily list,
 * refreshLayout2 the all-class weekly and statistics lists, and refreshLayout3 the one-class
 * weekly and statistics lists. Tab clicks, spinner picks and pull gestures all read the shared
 * typework, classNumber and daynum. They then show one layout and call a private helper, which
 * encrypts a token map with getAES and passes it to the presenter. The presenter answers through
 * the CheckView callbacks, which stop the matching refresh animation and feed the adapter.
 */
package com.example.xd_check.fragment

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.androidkun.xtablayout.XTabLayout
import com.example.module_base.adapter.RBaseAdapter
import com.example.module_base.fragment.BaseMvpFragment
import com.example.module_base.utils.LogUtils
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
import kotlinx.android.synthetic.main.fragment_check.*

class CheckFragment : BaseMvpFragment<CheckPresenter>(), CheckView {

    // Tab labels. onTabSelected compares the selected tab's text against these same strings, so a
    // label changed here must also be changed there.
    private val titles = arrayOf("作业日报", "作业周报", "作业统计")
    // Spinner items: the all-classes label first, then each class name appended by userGroupList
    // in the order received.
    private val classNames: ArrayList<String> = ArrayList()
    // Class list from userGroupList. The spinner listener searches it by className to find the
    // classNumber to send.
    private var userGroups: ArrayList<UserGroupBean> = ArrayList()
    // adapter and adapter2 render DailyWorkBean lists for all classes (daily and weekly). adapter1
    // and adapter3 render OnedailyWorkBean lists for one class (daily and weekly).
    lateinit var adapter: RBaseAdapter<DailyWorkBean>
    lateinit var adapter1: RBaseAdapter<OnedailyWorkBean>
    lateinit var adapter2: RBaseAdapter<DailyWorkBean>
    lateinit var adapter3: RBaseAdapter<OnedailyWorkBean>
    // Set by a gesture on the matching refresh layout and cleared by the callback that answers it.
    // Only a request started by pull-to-refresh or load-more therefore stops that layout's
    // animation. Requests from tabs or the spinner leave it false.
    var isRefresh = false
    var isRefresh1 = false
    var isRefresh2 = false
    var isRefresh3 = false
    // 1 means the last gesture on refreshLayout was a refresh and 2 a load-more. dailyWork reads
    // it to pick finishRefresh or finishLoadMore. refreshMode1 to 3 play the same role for
    // refreshLayout1 to refreshLayout3.
    var refreshMode = 1
    var refreshMode1 = 1
    var refreshMode2 = 1
    var refreshMode3 = 1

    //    1 作业日报，2 作业周报，3 作业统计
    var typework = 1
    // Holds either the all-classes label, used as a marker throughout, or the picked group's
    // classNumber converted to a string.
    var classNumber = "全部班级"

    // Sent as "type" in weekly requests. Reset to 1 when the weekly or statistics tab is entered,
    // refreshed or re-filtered by the spinner. Each load-more on those tabs adds one, capped at 7
    // only on the weekly tab.
    var daynum = 1

    override fun getLayoutId(): Int {
        return R.layout.fragment_check
    }

    // Requests the class list first and builds the tabs. It then wires the spinner, the four
    // recycler views and the refresh and load-more listeners.
    override fun initView() {
        // Added before the class list arrives, so the all-classes entry comes before any class
        // name in the spinner.
        classNames.add("全部班级")
        initData()

//        初始化标签栏
        for (i in titles.indices) {
            // Tabs are created empty in this loop and labelled by index in the next. getTabAt(i)
            // relies on this loop having added titles.size tabs.
            tabLayout.addTab(tabLayout.newTab())
        }
        // 添加标签
        for (i in titles.indices) {
            val tab = tabLayout.getTabAt(i)
            tab!!.text = titles[i]

        }
        //设置item选中事件
        tabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {

                // The branch is chosen by the tab's text, not its position. On each tab, the
                // classNumber marker picks the all-classes or one-class layout and request, and
                // the other three layouts are hidden.
                if ("作业日报" == tab!!.text.toString()) {

                    typework = 1

                    if ("全部班级" == classNumber) {
                        refreshLayout.visibility = View.VISIBLE
                        refreshLayout1.visibility = View.GONE
                        refreshLayout2.visibility = View.GONE
                        refreshLayout3.visibility = View.GONE

                        dailyWorks()
                    } else {
                        refreshLayout1.visibility = View.VISIBLE
                        refreshLayout.visibility = View.GONE
                        refreshLayout2.visibility = View.GONE
                        refreshLayout3.visibility = View.GONE

                        onedailyWorks(classNumber)
                    }


                } else if ("作业周报" == tab.text.toString()) {

                    typework = 2
                    // Switching to the weekly view starts again from the first period.
                    daynum = 1
                    if ("全部班级" == classNumber) {
                        refreshLayout1.visibility = View.GONE
                        refreshLayout.visibility = View.GONE
                        refreshLayout2.visibility = View.VISIBLE
                        refreshLayout3.visibility = View.GONE

                        weeklyWork()
                    } else {
                        refreshLayout1.visibility = View.GONE
                        refreshLayout.visibility = View.GONE
                        refreshLayout2.visibility = View.GONE
                        refreshLayout3.visibility = View.VISIBLE

                        oneweeklyWork(classNumber)
                    }

                } else if ("作业统计" == tab.text.toString()) {
                    // Statistics shares the weekly layouts, adapters and requests. Only typework
                    // differs, and it decides the load-more cap.
                    typework = 3
                    daynum = 1
                    if ("全部班级" == classNumber) {
                        refreshLayout1.visibility = View.GONE
                        refreshLayout.visibility = View.GONE
                        refreshLayout2.visibility = View.VISIBLE
                        refreshLayout3.visibility = View.GONE

                        weeklyWork()
                    } else {
                        refreshLayout1.visibility = View.GONE
                        refreshLayout.visibility = View.GONE
                        refreshLayout2.visibility = View.GONE
                        refreshLayout3.visibility = View.VISIBLE

                        oneweeklyWork(classNumber)
                    }


                }

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {

            }
        })


//        班级下拉
        val spinnerAdapter = ArrayAdapter(context!!, R.layout.spinnerintem, classNames as List<String>)
        spinnerAdapter.setDropDownViewResource(R.layout.checkedtextview)


        // On a pick, classNumber is updated, and the layout and request for the current typework
        // are chosen the same way as on a tab change.
        spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // A name other than the all-classes label is looked up by className. If no group
                // matches, classNumber keeps its old value and nothing is requested.
                val select = spinner1.getItemAtPosition(position) as String

                if ("全部班级" == select) {
                    classNumber = "全部班级"
                    if (typework == 1) {
                        dailyWorks()
                        refreshLayout.visibility = View.VISIBLE
                        refreshLayout1.visibility = View.GONE
                        refreshLayout2.visibility = View.GONE
                        refreshLayout3.visibility = View.GONE

                    } else if (typework == 2) {
                        daynum = 1
                        refreshLayout.visibility = View.GONE
                        refreshLayout1.visibility = View.GONE
                        refreshLayout2.visibility = View.VISIBLE
                        refreshLayout3.visibility = View.GONE

                        weeklyWork()
                    } else if (typework == 3) {
                        daynum = 1
                        refreshLayout.visibility = View.GONE
                        refreshLayout1.visibility = View.GONE
                        refreshLayout2.visibility = View.VISIBLE
                        refreshLayout3.visibility = View.GONE

                        weeklyWork()
                    }
                } else {
                    // The loop does not stop at the first match. With two groups sharing a name,
                    // each one sets classNumber and sends a request, and the last one wins.
                    for (index in 0 until userGroups.size) {
                        val userGroup = userGroups[index]
                        if (select == userGroup.className) {
                            classNumber = userGroups[index].classNumber.toString()
                            if (typework == 1) {
                                refreshLayout.visibility = View.GONE
                                refreshLayout1.visibility = View.VISIBLE
                                refreshLayout2.visibility = View.GONE
                                refreshLayout3.visibility = View.GONE
                                onedailyWorks(classNumber)

                            } else if (typework == 2) {
                                daynum = 1
                                refreshLayout.visibility = View.GONE
                                refreshLayout1.visibility = View.GONE
                                refreshLayout2.visibility = View.GONE
                                refreshLayout3.visibility = View.VISIBLE
                                oneweeklyWork(classNumber)
                            } else if (typework == 3) {
                                daynum = 1
                                refreshLayout.visibility = View.GONE
                                refreshLayout1.visibility = View.GONE
                                refreshLayout2.visibility = View.GONE
                                refreshLayout3.visibility = View.VISIBLE
                                oneweeklyWork(classNumber)
                            }
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        // 布局管理器
        recyclerView.layoutManager = LinearLayoutManager(activity)

        recyclerView2.layoutManager = LinearLayoutManager(activity)

        // The two all-classes lists share GroupAdapterAlt and item_check1. The one-class lists
        // below use OneDailyWorkAdapter with item_check1_item.
        adapter = GroupAdapterAlt(this, requireActivity(), R.layout.item_check1)

        adapter2 = GroupAdapterAlt(this, requireActivity(), R.layout.item_check1)

        recyclerView.adapter = adapter
        recyclerView2.adapter = adapter2

        adapter1 = OneDailyWorkAdapter(this, requireActivity(), R.layout.item_check1_item)

        adapter3 = OneDailyWorkAdapter(this, requireActivity(), R.layout.item_check1_item)

        recyclerView1.layoutManager = LinearLayoutManager(activity)
        recyclerView3.layoutManager = LinearLayoutManager(activity)

        recyclerView1.adapter = adapter1
        recyclerView3.adapter = adapter3

        // Setting the adapter selects the all-classes entry. The spinner reports that selection to
        // the listener above, which loads the all-classes daily report.
        spinner1.adapter = spinnerAdapter

        // refreshMode 1 tells the callback to call finishRefresh. The daily request carries no
        // page value, so refresh and load-more send the same request.
        refreshLayout.setOnRefreshListener {
            isRefresh = true
            refreshMode = 1
            if (typework == 1) {
                dailyWorks()
            } else if (typework == 2) {
                daynum = 1
                weeklyWork()
            } else if (typework == 3) {
                daynum = 1
                weeklyWork()
            }
        }
        // Load-more on the daily tab repeats the same request. On the weekly and statistics tabs
        // it moves daynum forward.
        refreshLayout.setOnLoadMoreListener {
            isRefresh = true
            refreshMode = 2
            if (typework == 1) {
                dailyWorks()
            } else if (typework == 2) {
                // Example: daynum 6 becomes 7 and is sent. A further load-more raises it to 8,
                // clamps it back to 7, and sends 7 again.
                daynum++
                if (daynum > 7) daynum = 7
                weeklyWork()
            } else if (typework == 3) {
                // No cap here, so on the statistics tab daynum keeps growing: 7 becomes 8, then 9,
                // each sent as "type".
                daynum++
                weeklyWork()
            }

        }

        // Mirrors the refreshLayout handlers for the one-class lists, always passing the current
        // classNumber.
        refreshLayout1.setOnRefreshListener {
            isRefresh1 = true
            refreshMode1 = 1
            if (typework == 1) {
                onedailyWorks(classNumber)
            } else if (typework == 2) {
                daynum = 1
                oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum = 1
                oneweeklyWork(classNumber)
            }
        }
        refreshLayout1.setOnLoadMoreListener {
            isRefresh1 = true
            refreshMode1 = 2
            if (typework == 1) {
                onedailyWorks(classNumber)
            } else if (typework == 2) {
                daynum++
                if (daynum > 7) daynum = 7
                oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum++
                oneweeklyWork(classNumber)
            }

        }

        // Unlike refreshLayout, this layout and refreshLayout3 choose weeklyWork or oneweeklyWork
        // from the classNumber marker, not from which layout was pulled.
        refreshLayout2.setOnRefreshListener {
            isRefresh2 = true
            refreshMode2 = 1
            if (typework == 1) {
                onedailyWorks(classNumber)
            } else if (typework == 2) {
                daynum = 1
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum = 1
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            }
        }
        refreshLayout2.setOnLoadMoreListener {
            isRefresh2 = true
            refreshMode2 = 2
            if (typework == 1) {
                onedailyWorks(classNumber)
            } else if (typework == 2) {
                daynum++
                if (daynum > 7) daynum = 7
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum++
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            }

        }
        // Has no daily branch, so a refresh here while typework is 1 sends nothing.
        refreshLayout3.setOnRefreshListener {
            isRefresh3 = true
            refreshMode3 = 1
            if (typework == 2) {
                daynum = 1
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum = 1
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            }
        }
        refreshLayout3.setOnLoadMoreListener {
            isRefresh3 = true
            refreshMode3 = 2
            if (typework == 1) {
                onedailyWorks(classNumber)
            } else if (typework == 2) {
                daynum++
                if (daynum > 7) daynum = 7
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            } else if (typework == 3) {
                daynum++
                if ("全部班级" == classNumber) weeklyWork()
                else oneweeklyWork(classNumber)
            }

        }
    }

    // Fetches the class list, whose result arrives in userGroupList.
    private fun initData() {
        val map = HashMap<String, String>()
        // Needs a logged-in user with a token: a null user or token throws here. The token is
        // trimmed of surrounding whitespace before encryption.
        map["token"] = user!!.token!!.trim()
        mPresenter.userGroupList(getAES(map))

    }

    override fun injectComponent() {
        DaggerCheckComponent.builder()
            .activityComponent(activityComponent)
            .checkModule(CheckModule())
            .build()
            .inject(this)
        // Presenter results are delivered to mView, so this assignment must follow inject for them
        // to reach this fragment.
        mPresenter.mView = this
    }

    /**
     * 班级列表返回
     */
    override fun userGroupList(result: java.util.ArrayList<UserGroupBean>) {
        LogUtils.e("userGroupList", result.toString())
        // Replaces the lookup list, while names are appended to classNames, so a second call adds
        // the names again.
        userGroups = result
        for (index in result.indices) {
            classNames.add(result[index].className)

        }
    }

    /**
     * 单一班级日报返回
     */
    override fun onedailyWork(result: ArrayList<OnedailyWorkBean>) {
        LogUtils.elong("onedailyWork", result.toString())

        // Forces the one-class daily layout visible and hides the all-classes daily one, whatever
        // tab is shown.
        refreshLayout.visibility = View.GONE
        refreshLayout1.visibility = View.VISIBLE
        // Only the gesture flag decides whether to stop an animation; refreshMode1 then picks
        // which one.
        if (isRefresh1) {
            isRefresh1 = false
            if (refreshMode1 == 1) {
                refreshLayout1.finishRefresh()
            } else {
                refreshLayout1.finishLoadMore()
            }
        }
        // Every result, whether from refresh, load-more or a tab or spinner request, goes through
        // appendList.
        adapter1.appendList(result)

    }

    /**
     * 作业日报返回
     */
    override fun dailyWork(result: ArrayList<DailyWorkBean>) {
        LogUtils.elong("dailyWork", result.toString())
        if (isRefresh) {
            isRefresh = false
            if (refreshMode == 1) {
                refreshLayout.finishRefresh()
            } else {
                refreshLayout.finishLoadMore()
            }
        }

        // Keeps only entries whose userList is non-empty. For example, three entries with 2, 0 and
        // 5 users leave two rows.
        val dailyWorkBeans = ArrayList<DailyWorkBean>()
        for (i in result.indices) {
            if (result[i].userList.size > 0) {
                dailyWorkBeans.add(result[i])
            }

        }

        adapter.appendList(dailyWorkBeans)
    }

    /**
     * 单一班级周报
     */
    override fun oneweeklyWork(result: ArrayList<OnedailyWorkBean>) {
        // Unlike the daily callbacks, the weekly ones pick the adapter method by gesture. They use
        // appendList after a refresh or a non-gesture request, and addList after load-more.
        LogUtils.elong("oneweeklyWork", result.toString())
        if (isRefresh3) {
            isRefresh3 = false
            if (refreshMode3 == 1) {
                refreshLayout3.finishRefresh()
                adapter3.appendList(result)
            } else {
                refreshLayout3.finishLoadMore()
                adapter3.addList(result)
            }
        } else {
            adapter3.appendList(result)
        }
    }

    /**
     * 作业周报
     */
    override fun weeklyWork(result: ArrayList<DailyWorkBean>) {
        LogUtils.elong("weeklyWork", result.toString())

        // Same empty-userList filter as dailyWork, applied before choosing how to hand the list to
        // adapter2.
        val dailyWorkBeans = ArrayList<DailyWorkBean>()
        for (i in result.indices) {
            if (result[i].userList.size > 0) {
                dailyWorkBeans.add(result[i])
            }

        }

        if (isRefresh2) {
            isRefresh2 = false
            if (refreshMode2 == 1) {
                refreshLayout2.finishRefresh()
                adapter2.appendList(dailyWorkBeans)
            } else {
                refreshLayout2.finishLoadMore()
                adapter2.addList(dailyWorkBeans)
            }
        } else {
            adapter2.appendList(dailyWorkBeans)
        }
    }

    // Required by CheckView but given empty bodies here, as are the callbacks below.
    override fun studentList(result: StudentListBean) {

    }

    override fun workCorrect(result: Boolean) {
    }

    override fun userWorkInterface(result: ArrayList<CustomizationBean>) {
    }

    override fun userWorkInterfacesystem(result: ArrayList<WrongAnalysisBean>) {
    }

    override fun success() {
    }

    override fun unfinishedWarn(result: Boolean) {
    }

    override fun revisalWarn(result: Boolean) {
    }

    // One-class requests send the token under "userToken" together with classNumber, while
    // dailyWorks sends it under "token".
    private fun onedailyWorks(classNumber: String) {
        var map: HashMap<String, String> = HashMap()
        map["userToken"] = user!!.token!!.trim()
        map["classNumber"] = classNumber
        mPresenter.onedailyWork(getAES(map))
    }

    private fun dailyWorks() {
        var map: HashMap<String, String> = HashMap()
        map["token"] = user!!.token!!.trim()
        mPresenter.dailyWork(getAES(map))
    }

    private fun oneweeklyWork(classNumber: String) {
        var map: HashMap<String, String> = HashMap()
        map["userToken"] = user!!.token!!.trim()
        map["classNumber"] = classNumber
        // Reads daynum at call time, so callers must set daynum before calling.
        map["type"] = daynum.toString()
        mPresenter.oneweeklyWork(getAES(map))
    }

    // Same as oneweeklyWork but without classNumber, so it requests all classes.
    private fun weeklyWork() {
        var map: HashMap<String, String> = HashMap()
        map["userToken"] = user!!.token!!.trim()
        map["type"] = daynum.toString()
        mPresenter.weeklyWork(getAES(map))
    }
}
