/*
 * Hands out Retrofit instances for registered root addresses through the shared object from get().
 * All of them use Gson conversion and RxJava 3 call adapters.
 */
package com.cyretor.qianlibrary.http.rx_http.retrofit

import com.cyretor.qianlibrary.http.rx_http.config.DefaultRetrofitConfigKey
import com.cyretor.qianlibrary.http.rx_http.config.RetrofitConfigKey
import com.cyretor.qianlibrary.http.rx_http.config.RetrofitConfigUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit from the root address registered in RetrofitConfigUtils.
 */
class RetrofitUtils private constructor() {

    companion object {
        private val instance = RetrofitUtils()

        @JvmStatic
        fun get() = instance
    }

    /**
     * One client for every Retrofit built here, so they share its connection pool and its
     * 15-second connect and read timeouts.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * Each call builds a new Retrofit. The !! throws if nothing is registered for the key, so
     * configs must be registered first. createSynchronous runs each call on the subscribing
     * thread, so callers pick that thread with subscribeOn.
     */
    @JvmOverloads
    fun retrofit(key: RetrofitConfigKey = DefaultRetrofitConfigKey): Retrofit = Retrofit.Builder()
        .baseUrl(RetrofitConfigUtils.Instance.getRetrofitConfig(key)!!.urlRoot)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .build()
}
