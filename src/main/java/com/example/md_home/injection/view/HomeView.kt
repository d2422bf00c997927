package com.example.md_home.injection.view

import com.example.md_home.bean.ClassBean
import com.example.md_home.bean.ClassBean2
import com.example.md_home.bean.UnitFBean
import com.example.md_home.bean.UnitWorkBean
import com.example.module_base.view.BaseView
import com.example.provider.router.view.WrongAnalysisBean

import java.util.ArrayList

/**
 * Each method takes one result. gradeList gets a single ClassBean2, while the others get an
 * ArrayList, String or Boolean; wroksSetting and sectionWrok also get back the unit id they were
 * requested for.
 */
interface HomeView : BaseView {
    fun userGradesList(result: ArrayList<ClassBean>)
    fun wroksSetting(result: ArrayList<String>, unitId: String)
    fun bookList(result: ArrayList<UnitFBean>)
    fun unitWrok(result: ArrayList<UnitWorkBean>)
    fun gradeList(result: ClassBean2)
    fun addGroup(result: String)
    fun addWorkCover(result: Boolean)
    fun sectionWrok(result: ArrayList<WrongAnalysisBean>, unitId: String)
}
