/*
 * Declares the Dagger component that field-injects the user-area activities, using bindings
 * exposed by ActivityComponent plus UserModule. Each activity has its own inject method so Dagger
 * can fill that screen's @Inject members.
 */
package com.example.xd_mywd.injection.component

import com.example.module_base.injection.PerComponentScope
import com.example.module_base.injection.component.ActivityComponent
import com.example.xd_mywd.activity.FabuActivity
import com.example.xd_mywd.activity.FeedbackActivity
import com.example.xd_mywd.activity.LstzActivity
import com.example.xd_mywd.activity.MyClassActivity
import com.example.xd_mywd.activity.SetUpActivity
import com.example.xd_mywd.activity.TheClassActivity
import com.example.xd_mywd.activity.TzxqActivity
import com.example.xd_mywd.activity.UpdateActivity
import com.example.xd_mywd.activity.UserActivity
import com.example.xd_mywd.injection.module.UserModule
import dagger.Component

/**
 * Bindings carrying this scope get one instance per built UserComponent.
 */
@PerComponentScope
@Component(
    dependencies = [ActivityComponent::class],
    modules = [UserModule::class]
)
interface UserComponent {
    /**
     * Dagger injects only the members of the declared parameter type, so each concrete activity
     * needs its own method; a subclass passed here would keep its own fields unset.
     */
    fun inject(activity: UserActivity)

    fun inject(activity: MyClassActivity)

    fun inject(activity: LstzActivity)

    fun inject(activity: TzxqActivity)

    fun inject(activity: FabuActivity)

    fun inject(activity: TheClassActivity)

    fun inject(activity: UpdateActivity)

    fun inject(activity: FeedbackActivity)

    fun inject(activity: SetUpActivity)
}
