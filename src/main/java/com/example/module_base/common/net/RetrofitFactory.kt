/*
 * Builds one shared Retrofit client and hands out service implementations made from it. The first
 * use of instance runs init, which builds the OkHttp client with two interceptors. The header
 * interceptor reads token and USER_ID from AppPrefsUtils on every request. It stores new values
 * when a response carries a token header. Later requests therefore send the latest saved
 * credentials.
 */
package com.example.module_base.common.net

import com.example.module_base.common.BaseConstant
import com.example.module_base.utils.AppPrefsUtils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {

    private val retrofit: Retrofit

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls still build only one
         * RetrofitFactory.
         */
        val instance: RetrofitFactory by lazy { RetrofitFactory() }

        /**
         * The getter of instance already compiles to getInstance() on the JVM, so this function
         * needs another JVM name to avoid a clashing signature.
         */
        @JvmName("obtainInstance")
        fun getInstance(): RetrofitFactory = instance
    }

    /*在init方法中进行初始化*/
    init {
        retrofit = Retrofit.Builder()
            .baseUrl(BaseConstant.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(initClient())
            .build()
    }

    /*自定义请求头*/
    private val interceptor = Interceptor { chain ->
        val token = AppPrefsUtils.getString("token")
        // Both values are read per request, so a token saved by an earlier response is used
        // without rebuilding the client.
        val userId = AppPrefsUtils.getString("USER_ID")

        val request = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("charset", "utf-8")
            .addHeader("token", token)
            .addHeader("userId", userId)
            .build()

        val response = chain.proceed(request)

        val newToken = response.headers().get("token")
        val newUserId = response.headers().get("userId")

        // Credentials are replaced only when the token header is non-empty; the response must then
        // also carry userId, since the !! throws on null.
        if (!newToken.isNullOrEmpty()) {
            AppPrefsUtils.putString("token", newToken)
            AppPrefsUtils.putString("USER_ID", newUserId!!)
        }

        response
    }

    private fun initClient(): OkHttpClient {
        // Interceptors run in the order added, so the logger sees the request after the custom
        // headers are attached; each timeout is 150 * 1000 ms = 150 s.
        return OkHttpClient.Builder()
            .addInterceptor { chain -> interceptor.intercept(chain) }//自定义请求头 (set after init, so read per request)
            .addInterceptor(initLogInterceptor())//请求响应日志拦截
            .connectTimeout(150 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(150 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(150 * 1000, TimeUnit.MILLISECONDS)
            .build()
    }

    private fun initLogInterceptor(): Interceptor {
        val interceptor =
            HttpLoggingInterceptor()//OKHttp打印日志借助HttpLoggingInterceptor
        // Without this branch the interceptor keeps OkHttp's default level NONE and logs nothing.
        if (BaseConstant.DEBUG_ENABLE) {
            //正式应用这里应将Level置为Level.NONE或者不添加这句
            interceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        return interceptor
    }

    /**
     * Every service shares the single Retrofit instance, with its base URL, Gson conversion and
     * RxJava2 call adapter.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

}
