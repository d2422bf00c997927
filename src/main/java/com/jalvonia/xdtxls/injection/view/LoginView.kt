/*
 * Callbacks the presenter uses to return results: parsed UserData for login, and a Boolean for SMS
 * sending, SMS checking and registration.
 */
package com.jalvonia.xdtxls.injection.view

import com.example.module_base.data.UserData
import com.example.module_base.view.BaseView

interface LoginView : BaseView {

    fun login(result: UserData)

    fun userSendSms(result: Boolean)

    fun verifySms(result: Boolean)

    fun registerUser(result: Boolean)


}
