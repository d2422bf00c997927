// Stand-in for OkHttpUtils' GetBuilder (com.zhy.http.okhttp, not served by Maven Central): a GET with the
// params in the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build(), id);
    }
}
