/*
 * At startup stores the application as a process-wide context, builds the app-level Dagger
 * component from AppModule and initialises ARouter; getContext() throws until onCreate has run,
 * because the lateinit field is still unset.
 */
package com.example.module_base.common

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.example.module_base.injection.component.AppComponent
import com.example.module_base.injection.component.DaggerAppComponent
import com.example.module_base.injection.module.AppModule

open class BaseApplication : Application() {

    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()
        mContext = this
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
        ARouter.init(this)
    }

    companion object {
        private lateinit var mContext: Context

        @JvmStatic
        fun getContext(): Context = mContext
    }
}
