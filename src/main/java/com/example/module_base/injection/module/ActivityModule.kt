/*
 * Dagger module that binds the Activity passed to its constructor, cached once per ActivityScope
 * component.
 */
package com.example.module_base.injection.module

import android.app.Activity

import com.example.module_base.injection.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class ActivityModule (private val activity: Activity) {

    @ActivityScope
    @Provides
    fun providesActivity(): Activity = activity

}
