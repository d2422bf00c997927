/*
 * Dagger module that binds the constructor's BaseApplication as Context, Singleton-scoped so
 * injections in the component share one instance.
 */
package com.example.module_base.injection.module

import android.content.Context

import com.example.module_base.common.BaseApplication

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule(private val context: BaseApplication) {
    @Provides
    @Singleton
    fun providesContext(): Context {
        return context
    }
}
