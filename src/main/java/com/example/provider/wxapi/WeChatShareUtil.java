/*
 * Builds a web-page message for the WeChat SDK and sends it through one shared IWXAPI registered
 * with the app id. getInstance creates that api on first use from the application context.
 * shareUrl checks that the client is installed and scales the thumbnail to 120×120 before encoding
 * it as JPEG at quality 85. It then picks the chat or moments scene and returns what sendReq
 * reports.
 */
package com.example.provider.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page to WeChat: scene 0 to a chat, 1 to the moments. False when WeChat is not
 * installed or did not take the request.
 */
public class WeChatShareUtil {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Created on the first getInstance call and reused afterwards; the contexts passed to later
     * calls are not used.
     */
    public static WeChatShareUtil weChatShareUtil;
    private final IWXAPI api;

    private WeChatShareUtil(Context context) {
        // The application context keeps the shared api from holding on to an Activity.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, false);
        api.registerApp(APP_ID);
    }

    public static WeChatShareUtil getInstance(Context context) {
        if (weChatShareUtil == null) {
            weChatShareUtil = new WeChatShareUtil(context);
        }
        return weChatShareUtil;
    }

    public boolean shareUrl(String url, String title, Bitmap thumb, String desc, int scene) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // The thumbnail is stretched to a square whatever its aspect ratio.
        Bitmap small = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        msg.thumbData = out.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based transaction string lets a reply be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any scene other than 0 goes to the moments, e.g. 1 or 2.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api.sendReq(req);
    }
}
