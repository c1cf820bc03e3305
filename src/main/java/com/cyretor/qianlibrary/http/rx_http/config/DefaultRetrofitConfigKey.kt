/*
 * The ready-made key for registering a Retrofit config by default.
 */
package com.cyretor.qianlibrary.http.rx_http.config

object DefaultRetrofitConfigKey : RetrofitConfigKey
