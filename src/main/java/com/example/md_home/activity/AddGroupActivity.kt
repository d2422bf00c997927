/*
 * Screen for creating a class. On start it asks the presenter for the grade list, and the
 * gradeList reply fills the grade names offered in a picker; the picked name is shown in version.
 * On confirm it checks that both the class text and the grade are present, maps the grade name
 * back to its id, and sends token, gradeId and squad through addGroup. The presenter's addGroup
 * reply opens the share screen with the returned class number and closes this one; the other
 * HomeView callbacks do nothing.
 */
package com.example.md_home.activity

import android.graphics.Color
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.OptionsPickerView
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
import com.example.module_base.utils.ToastUtils
import com.example.provider.router.view.WrongAnalysisBean
import kotlinx.android.synthetic.main.activity_add_group.*

/**
 * 描述：创建班级
 */
class AddGroupActivity : BaseMvpActivity<HomePresenter>(), HomeView {
    override fun injectComponent() {
        DaggerHomeComponent.builder().activityComponent(activityComponent).homeModule(HomeModule())
            .build().inject(this)
        // The presenter delivers replies such as gradeList and addGroup through mView, so it is
        // pointed at this activity right after injection.
        mPresenter.mView = this
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_group
    }

    override fun userGradesList(result: ArrayList<ClassBean>) {

    }

    override fun gradeList(result: ClassBean2) {
        LogUtils.e("gradeList",result.toString());
        // grades and gradeNames share indices: gradeNames[i] is the name of grades[i]. The picker and
        // the lookup below rely on this.
        grades = result.list as ArrayList<ClassBean2.ListBean>
        // Walks every entry of the reply, keeping gradeNames in the same order as grades.
        for (i in 0..grades.size-1){
            // Names are appended without clearing gradeNames, so each gradeList reply adds to what is
            // already there.
            gradeNames.add(result.list.get(i).gradeName)
        }
    }
    var grades=ArrayList<ClassBean2.ListBean>()
    var gradeNames=ArrayList<String>()
    override fun bookList(result: ArrayList<UnitFBean>) {

    }

    override fun unitWrok(result: ArrayList<UnitWorkBean>) {

    }

    override fun sectionWrok(result: ArrayList<WrongAnalysisBean>, unitId: String) {

    }

    override fun initViews() {
        initTitleBar(this, true, "创建班级")
        showContentView()
        // Starts the grade request; until the gradeList reply arrives, grades and gradeNames hold
        // nothing new.
        mPresenter.gradeList();

        bb.onClicks {
            // A new picker is built on each click, so it shows gradeNames as they stand at that
            // moment, which is empty if the grade reply has not come yet.
            val pvOptions: OptionsPickerView<String> = OptionsPickerView.Builder(
                this@AddGroupActivity,
                OptionsPickerView.OnOptionsSelectListener { options1, _, _, _ ->
                    version.text=gradeNames.get(options1)
                })
                .setTitleText("选择你的年级")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.parseColor("#3D8CF6"))
                .setTitleColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build()
            pvOptions.setPicker(gradeNames)
            pvOptions.show()
        }

        button_ok.onClick {
            // Both inputs are trimmed, so text made only of spaces counts as missing and leads to
            // the matching toast.
            var bj=banji.text.toString().trim()
            var nj=version.text.toString().trim()
            var id=""
            if (bj.length>0){
                if (nj.length>0){
                    // Linear search by name: the last grade whose name equals nj wins, and if no
                    // name matches, id keeps its initial value.
                    for (i in 0..grades.size-1){
                        if (grades.get(i).gradeName.equals(nj)){
                            id=grades.get(i).id.toString()
                        }
                    }
                    var body = HashMap<String, String>()
                    // The !! operator throws if user_2 is null, so this path needs a logged-in
                    // user.
                    body["token"] = user_2!!.token.toString()
                    body["gradeId"] = id
                    body["squad"] = bj
                    // The field map goes through getAES before it reaches the presenter; the reply
                    // comes back in addGroup below.
                    mPresenter.addGroup(getAES(body))
                }else{
                    ToastUtils.success("请选择班级")
                }
            }else{
                ToastUtils.success("请输入班级")
            }
        }
    }

    override fun wroksSetting(result: ArrayList<String>, unitId: String) {
    }

    override fun addWorkCover(result: Boolean) {
    }

    override fun addGroup(result: String) {
        LogUtils.e("addGroup",result);
        // Removes ".0" from the reply, e.g. "12.0" becomes "12", before it is passed to the share
        // screen as classNumber.
        var number=result.replace(".0","")
        ARouter.getInstance()
            .build("/User/ShareActivity")
            .withString("classNumber", number)
            .navigation()
        // finish() takes this form off the back stack, so going back from the share screen does
        // not return here.
        finish()
    }

    override fun onNetChange(netWorkState: Boolean) {
    }
}
