/*
 * Dagger component in PerComponentScope that draws on ActivityComponent's bindings plus
 * WrongModule to fill the @Inject members of two activities and one fragment.
 */
package com.example.xd_wrong.injection.compoent

import com.example.module_base.injection.PerComponentScope
import com.example.module_base.injection.component.ActivityComponent
import com.example.xd_wrong.activity.AnalysisActivity
import com.example.xd_wrong.activity.WrongClassActivity
import com.example.xd_wrong.fragment.WrongFragment
import com.example.xd_wrong.injection.module.WrongModule
import dagger.Component

@PerComponentScope
@Component(dependencies = [ActivityComponent::class], modules = [WrongModule::class])
interface WrongComponent{
    /**
     * Each overload injects only its declared type, so a new screen needs its own inject method
     * here.
     */
    fun inject(activity: WrongClassActivity)
    fun inject(activity: AnalysisActivity)
    fun inject(fragment: WrongFragment)
}
