/*
 * Dagger component that injects the five home activities. It takes the HomeService binding from
 * HomeModule and anything else it needs from ActivityComponent.
 */
package com.example.md_home.injection.component

import com.example.md_home.activity.AddGroupActivity
import com.example.md_home.activity.ChooseClassActivity
import com.example.md_home.activity.SetWorkActivity
import com.example.md_home.activity.UnitActivity
import com.example.md_home.activity.ZdyWorkActivity
import com.example.md_home.injection.module.HomeModule
import com.example.module_base.injection.PerComponentScope
import com.example.module_base.injection.component.ActivityComponent
import dagger.Component

/**
 * None of the bindings shown carry PerComponentScope, so repositories, services and presenters are
 * built fresh for each injection.
 */
@PerComponentScope
@Component(dependencies = [ActivityComponent::class], modules = [HomeModule::class])
interface HomeComponent {

    fun inject(activity: ChooseClassActivity)

    fun inject(activity: AddGroupActivity)

    fun inject(activity: SetWorkActivity)

    fun inject(activity: ZdyWorkActivity)

    fun inject(activity: UnitActivity)

}
