/*
 * Implements the update library's IUpdateHttpService on top of OkHttpUtils. asyncGet and asyncPost
 * turn the parameter map into sorted string pairs and send the request. They read the JSON reply
 * into ObjectBean, AES-decrypt its object string and pass the plaintext to the callback. download
 * streams a file to the given directory and name, and forwards start, progress, success and error
 * events to the update callback.
 */
package com.jalvonia.xdtxls.common;

import com.example.module_base.utils.AesUtils;
import com.google.gson.Gson;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * OKHttp更新实现
 */


public class OKHttpUpdateHttpService implements IUpdateHttpService {


    @Override
    public void asyncGet(String url, Map<String, Object> params, Callback callBack) {
        OkHttpUtils.get().url(url).params(transform(params)).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the object string of the JSON reply is kept; it is the ciphertext
                        // handed to AesUtils.Decrypt, and the rest of the body is ignored.
                        String object = new Gson().fromJson(response, ObjectBean.class).getObject();
                        String result;
                        // A decryption failure is reported through onError.
                        try {
                            result = AesUtils.Decrypt(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(e);
                            // Returning here means onSuccess is never reached after onError, so
                            // the callback receives one outcome per response.
                            return;
                        }
                        // The caller gets the decrypted plaintext, not the raw HTTP body.
                        callBack.onSuccess(result);
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, Callback callBack) {
        // Same flow as asyncGet except that the converted parameters go out with a POST request
        // instead of a query string.
        OkHttpUtils.post().url(url).params(transform(params)).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Decoded the same way as in asyncGet: malformed JSON throws here, and a
                        // failed decryption goes to onError.
                        String object = new Gson().fromJson(response, ObjectBean.class).getObject();
                        String result;
                        try {
                            result = AesUtils.Decrypt(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.onError(e);
                            return;
                        }
                        callBack.onSuccess(result);
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        // No parameters are sent for a download; FileCallBack writes the body into the directory
        // path under fileName.
        OkHttpUtils.get().url(url).build()
                .execute(new FileCallBack(path, fileName) {
                    @Override
                    public void inProgress(float progress, long total,int id) {
                        // Progress and total are passed through unchanged from FileCallBack.
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The superclass hook runs first, and only then is the update callback
                        // told the download has started.
                        super.onBefore(request, id);
                        callback.onStart();
                    }
                });
    }

    @Override
    public void cancelDownload(String url) {

    }


    /**
     * 转换参数类型
     */
    private Map<String, String> transform(Map<String, Object> params) {
        // A TreeMap orders the parameters by key, so {"b": 2, "a": 1} is sent as a=1 then b=2.
        Map<String, String> map = new TreeMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value becomes its toString() form, for example Integer 5 becomes "5". A null
            // value, or a null params map, throws NullPointerException before any request is
            // built.
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }
}
