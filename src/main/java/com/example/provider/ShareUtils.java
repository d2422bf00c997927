/*
 * Shares an install link either to WeChat or to QQ, picked by an integer flag and a boolean
 * variant. build stores the activity and then calls share; share reads that activity for
 * resources, the SDK instance and toasts, so it needs build (or an earlier build call) to have set
 * it. share decodes the logo bitmap and appends code to a base URL. Platform 0 goes through the
 * shared WeChatShareUtil instance. Any other value fills a Bundle for the Tencent SDK, and
 * failures come back through ShareUiListener.
 */
package com.example.provider;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.example.provider.wxapi.WeChatShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareUtils {


    /**
     * Set only by build; share and the inner listener's toasts both read it.
     */
    private Activity activity;
    String sessionTitle = "小丁同学";
    String sessionDescription = "课本点读，在线作业，随时随地读、写、练，让学习更轻松！";
    /**
     * code is appended as-is with no encoding, so code "abc" makes the link end in userName=abc.
     */
    String sessionUrl = "share.example/h5/share/install.html?userName=";
    String sessionUrlQQ = "http://203.0.113.10/h5/share/install.html?userName=";

    public void build(Activity context,int openPlatform,boolean type,String code) {
        this.activity=context;
        share(openPlatform,type,code);
    }
    public void share(int openPlatform,boolean type,String code) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_share);

        // QQ SDK instance
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        // Only 0 selects WeChat; 1, 2 or -1 all take the QQ branch.
        if (openPlatform == 0) {
            //微信
            WeChatShareUtil.weChatShareUtil = WeChatShareUtil.getInstance(activity);
            String webpageUrl = sessionUrl + code;
            if (type) {
                // type true passes 0 as the last argument and false passes 1; a false return from
                // shareUrl shows a toast.
                if (!WeChatShareUtil.weChatShareUtil.shareUrl(webpageUrl, sessionTitle, bitmap, sessionDescription, 0)) {
                    Toast.makeText(activity, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (!WeChatShareUtil.weChatShareUtil.shareUrl(webpageUrl, sessionTitle, bitmap, sessionDescription, 1)) {
                    Toast.makeText(activity, "没有检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            //QQ
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", sessionTitle);
            params.putString("summary", sessionDescription);
            params.putString("targetUrl", sessionUrlQQ + code);
            params.putString("appName", sessionTitle);
            // The two targets want imageUrl in different shapes: shareToQQ gets a single string,
            // while shareToQzone gets a one-element string list under the same key.
            if (type) {
                params.putString("imageUrl", "https://assets.example/app/title.png");
                mTencent.shareToQQ(activity, params, new ShareUiListener());
            } else {
                ArrayList<String> strings = new ArrayList<>();
                strings.add("https://assets.example/app/title.png");
                params.putStringArrayList("imageUrl", strings);
                mTencent.shareToQzone(activity, params, new ShareUiListener());
            }

        }
    }

    /**
     * Only onError reacts, with a toast of the message and code; cancel and completion do nothing.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onError(UiError uiError) {

            Toast.makeText(activity, uiError.errorMessage + "失败" + uiError.errorCode, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {


        }
    }

}
