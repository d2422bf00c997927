/*
 * Dagger component for the check screens. It combines the bindings exposed by ActivityComponent
 * with those from CheckModule, and fills the @Inject members of one fragment and five activities.
 */
package com.example.xd_check.injection.component

import com.example.module_base.injection.PerComponentScope
import com.example.module_base.injection.component.ActivityComponent
import com.example.xd_check.activity.CustomizationActivity
import com.example.xd_check.activity.JobDetailsActivity
import com.example.xd_check.activity.StarkActivity
import com.example.xd_check.activity.StudentListActivity
import com.example.xd_check.activity.TixingActivity
import com.example.xd_check.fragment.CheckFragment
import com.example.xd_check.injection.module.CheckModule
import dagger.Component

@PerComponentScope
@Component(dependencies = arrayOf(ActivityComponent::class), modules = arrayOf(CheckModule::class))
interface CheckComponent {

    fun inject(activity: CheckFragment)
    fun inject(activity: StarkActivity)
    fun inject(activity: JobDetailsActivity)
    fun inject(activity: StudentListActivity)
    fun inject(activity: TixingActivity)
    fun inject(activity: CustomizationActivity)
}
