package com.jalvonia.xdtxls

import com.example.module_base.common.BaseApplication
import com.jalvonia.xdtxls.common.OKHttpUpdateHttpService
import com.xuexiang.xupdate.XUpdate

/**
 * The app's Application: the base set-up, then XUpdate with the app's OkHttp update service.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        XUpdate.get().setIUpdateHttpService(OKHttpUpdateHttpService()).init(this)
    }
}
