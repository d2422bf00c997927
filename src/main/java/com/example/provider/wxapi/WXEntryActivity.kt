/*
 * Receives results returned by the WeChat Open SDK. onCreate passes the launching intent to the
 * SDK with this activity as the event handler, and then finishes. onResp turns the response code
 * into a short toast about the share result.
 */
package com.example.provider.wxapi

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity :Activity() , IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //如果没回调onResp，八成是这句没有写
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.handleIntent(intent, this)
        // The activity finishes straight after handling the intent, so it never shows a screen of
        // its own.
        finish()
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        val result: String
        // ERR_OK shows a success message and ERR_USER_CANCEL a cancel message. Every other code
        // shows a failure message.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> result = "分享成功"
            BaseResp.ErrCode.ERR_USER_CANCEL -> result = "分享取消"
            else -> result = "分享失败"
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }
}
