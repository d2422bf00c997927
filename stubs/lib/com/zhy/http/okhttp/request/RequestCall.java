// Stand-in for OkHttpUtils' RequestCall (com.zhy.http.okhttp, not served by Maven Central): execute(callback)
// sends the request with OkHttp on its own threads and reports to the callback on the main looper:
// onBefore, then onResponse or onError, then onAfter.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(final Callback<?> callback) {
        OkHttpUtils.runOnMain(() -> callback.onBefore(request, id));
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response code is " + r.code());
                    }
                    deliver(callback, callback.parseNetworkResponse(r, id));
                } catch (Exception e) {
                    fail(callback, call, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Callback<T> callback, Object result) {
        OkHttpUtils.runOnMain(() -> {
            callback.onResponse((T) result, id);
            callback.onAfter(id);
        });
    }

    private void fail(Callback<?> callback, Call call, Exception e) {
        OkHttpUtils.runOnMain(() -> {
            callback.onError(call, e, id);
            callback.onAfter(id);
        });
    }
}
