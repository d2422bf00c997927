/*
 * Lists the textbook units for a grade, lets the user pick one entry under one unit, and hands
 * that choice back to the caller. initViews reads gradeId and calls initData, which clears the
 * choice and asks the presenter for units; bookList adds one row per unit. Checking a unit row
 * asks the presenter for that unit's entries, and wroksSetting adds them under the row. Taps on
 * entries keep a single selection across all open units through listcheck, and strchecked,
 * strchecked1 and id hold the current choice. Both buttons and the back key return these three
 * values with RESULT_OK and finish.
 */
package com.example.md_home.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.example.module_base.ext.onClick
import com.example.module_base.ext.onClicks
import com.example.module_base.utils.LogUtils
import com.example.provider.router.view.WrongAnalysisBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_unit.*

class UnitActivity :BaseMvpActivity<HomePresenter>(),HomeView{

    // Set only by the pull and load-more listeners, so bookList stops an indicator only for loads
    // those gestures started, not for the first load.
    var isRefresh = false
    // 1 means pull-to-refresh and 2 means load-more; bookList treats any value other than 1 as
    // load-more.
    var refreshMode = -1
    // Child checkboxes of every open unit, so one tap can uncheck entries in all units, not only
    // its own.
    var listcheck= arrayListOf<CheckBox>()
    // Unit id of the chosen child entry, returned as strid.
    var id = ""
    // Text of the chosen entry; strchecked1 holds its unit's name, and both are empty when nothing
    // is chosen.
    var strchecked = ""
    var strchecked1 = ""
    override fun onNetChange(netWorkState: Boolean) {
    }

    override fun initViews() {
        initTitleBar(this,false,"选择课本单元")
        // The launching Intent must carry gradeId, or the !! below throws.
        val gradeId = intent.getStringExtra("gradeId")
        initData(gradeId!!)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                isRefresh = true
                refreshMode = 1
                initData(gradeId)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                isRefresh = true
                refreshMode = 2
                // Fetches nothing; it only closes the load-more indicator after 2000 ms.
                refreshlayout.finishLoadMore(2000)
            }
        })
        // Returns the current choice, even when it is empty; qxz below does the same.
        backces.onClick{
            val intent = Intent()
            intent.putExtra("strchecked", strchecked)
            intent.putExtra("strchecked1", strchecked1)
            intent.putExtra("strid", id)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        qxz.onClick{
            val intent = Intent()
            intent.putExtra("strchecked", strchecked)
            intent.putExtra("strchecked1", strchecked1)
            intent.putExtra("strid", id)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The first press returns the choice like the buttons, and repeated back events do not
        // finish. The method returns false whatever the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            val intent = Intent()
            intent.putExtra("strchecked", strchecked)
            intent.putExtra("strchecked1", strchecked1)
            intent.putExtra("strid", id)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return false
    }

    private fun initData(gradeId: String) {
        // Drops all rows and the choice before the reload.
        linear.removeAllViews()
        strchecked = ""
        strchecked1 = ""
        id = ""
        val params = hashMapOf<String,String>()
        // Needs a stored user, since getUser_2() is forced non-null; labelId is that user's
        // subject.
        params["labelId"] = getUser_2()!!.subject.toString()
        params["gradeId"] = gradeId
        // The params are passed through getAES before the call, and the units come back through
        // bookList.
        mPresenter.bookList(getAES(params))
    }

    override fun injectComponent() {
        DaggerHomeComponent.builder().activityComponent(activityComponent).homeModule(HomeModule()).build().inject(this)
        // Links the presenter back to this view so that its results reach bookList and
        // wroksSetting.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unit
    }

    override fun addWorkCover(result: Boolean) {
    }

    override fun sectionWrok(result: ArrayList<WrongAnalysisBean>, unitId: String) {
    }

    override fun addGroup(result: String) {
    }

    override fun bookList(result: ArrayList<UnitFBean>) {
        LogUtils.elong("bookList",result.toString())
        showContentView()
        if(isRefresh){
            isRefresh = false
            if(refreshMode == 1){
                refreshLayout.finishRefresh()
            }else{
                refreshLayout.finishLoadMore()
            }
        }
        // An empty list adds no rows, because 0..-1 is an empty range.
        for (i in 0 .. result.size-1){
            val inflate = layoutInflater.inflate(R.layout.unit_fath_item, linear, false)
            val item = inflate.findViewById<LinearLayout>(R.id.recyclerView_itema)
            val checkbox = inflate.findViewById<CheckBox>(R.id.checkbox)
            val textName = inflate.findViewById<TextView>(R.id.text_name)
            val relitem = inflate.findViewById<RelativeLayout>(R.id.relitem)
            textName.text = result[i].name
            // The unit id sits in the tag so that wroksSetting and the uncheck branch can match
            // this row by unitId.
            checkbox.tag = result[i].id
            // A tap anywhere on the row flips the checkbox, and the flip fires the listener below.
            relitem.onClicks{
                checkbox.isChecked = !checkbox.isChecked
            }
            checkbox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(button: CompoundButton?, ischecked: Boolean) {
                    // Shows the child container now, but it stays empty until wroksSetting answers
                    // for this unitId. Unchecking empties the container, so checking again does
                    // not duplicate the entries.
                    if (ischecked) {
                        item.visibility = View.VISIBLE
                        val unitId = checkbox.tag.toString()
                        val params = hashMapOf<String,String>()
                        params["id"] = unitId
                        mPresenter.wroksSetting(getAES(params), unitId)
                    } else {
                        // Only this unit's entries leave the shared list, and a choice among them
                        // is dropped.
                        for (k in 0 until item.childCount) {
                            listcheck.remove(item.getChildAt(k).findViewById<CheckBox>(R.id.checkboxs))
                        }
                        if (id == checkbox.tag.toString()) {
                            strchecked = ""
                            strchecked1 = ""
                            id = ""
                        }
                        item.removeAllViews()
                        item.visibility = View.GONE
                    }
                }

            })
            linear.addView(inflate)
        }
    }

    override fun unitWrok(result: ArrayList<UnitWorkBean>) {
    }

    // Finds the unit row whose checkbox tag equals unitId and adds one entry per string. For
    // example, unitId "7" with ["a","b"] adds two entries under the row tagged "7" and leaves the
    // other rows as they are.
    override fun wroksSetting(result: ArrayList<String>, unitId: String) {
        LogUtils.elong("wroksSetting",result.toString())
        // drop null entries returned by the server
        while ((result as MutableCollection<String?>).remove(null)) {}
        for (i in 0 .. linear.childCount-1){
            val childAt = linear.getChildAt(i)
            val checkbox = childAt.findViewById<CheckBox>(R.id.checkbox)
            val textName = childAt.findViewById<TextView>(R.id.text_name)
            val item = childAt.findViewById<LinearLayout>(R.id.recyclerView_itema)
            if(unitId == checkbox.tag.toString()){
                for (j in 0 .. result.size-1){
                    val inflate1 = layoutInflater.inflate(R.layout.unit_sun_item, item, false)
                    val textvikew = inflate1.findViewById<TextView>(R.id.textvikew)
                    val checkboxs = inflate1.findViewById<CheckBox>(R.id.checkboxs)
                    textvikew.text = result[j]
                    listcheck.add(checkboxs)
                    // Stops the box from toggling itself, so only the handler below on the whole
                    // entry sets its state.
                    checkboxs.isClickable = false
                    // single selection: clear all, then check the tapped entry unless it was already checked
                    inflate1.onClicks{
                        if(checkboxs.isChecked){
                            // Tapping the checked entry again leaves everything unchecked, which
                            // clears the choice.
                            for (k in 0 .. listcheck.size-1){
                                listcheck[k].isChecked = false
                            }
                        }else{
                            for (k in 0 .. listcheck.size-1){
                                listcheck[k].isChecked = false
                            }
                            checkboxs.isChecked = true
                        }
                        // Keeps the child text, its unit name and its unit id as the result, or
                        // clears the texts when the tap unchecked the entry.
                        if(checkboxs.isChecked){
                            strchecked = textvikew.text.toString()
                            strchecked1 = textName.text.toString()
                            id = checkbox.tag.toString()
                        }else{
                            strchecked = ""
                            strchecked1 = ""
                        }
                    }
                    item.addView(inflate1)
                }
            }
        }
    }

    override fun gradeList(result: ClassBean2) {
    }

    override fun userGradesList(result: ArrayList<ClassBean>) {
    }

}
