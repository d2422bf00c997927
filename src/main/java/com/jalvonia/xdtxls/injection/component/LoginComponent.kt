/*
 * Dagger component scoped with PerComponentScope that draws on ActivityComponent and UserModule
 * and injects LoginActivity and RegisterActivity. Each activity has its own inject overload
 * because Dagger injects members by the declared parameter type.
 */
package com.jalvonia.xdtxls.injection.component

import com.jalvonia.xdtxls.activity.LoginActivity
import com.jalvonia.xdtxls.activity.RegisterActivity
import com.jalvonia.xdtxls.injection.module.UserModule
import com.example.module_base.injection.PerComponentScope
import com.example.module_base.injection.component.ActivityComponent
import dagger.Component

@PerComponentScope
@Component(
    dependencies = [ActivityComponent::class],
    modules = [UserModule::class]
)
interface LoginComponent {
    fun inject(activity: LoginActivity)
    fun inject(activity: RegisterActivity)
}
