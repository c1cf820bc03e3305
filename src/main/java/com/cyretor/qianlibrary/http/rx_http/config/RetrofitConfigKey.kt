/*
 * Marker type for the keys that registered Retrofit configs are stored under.
 */
package com.cyretor.qianlibrary.http.rx_http.config

interface RetrofitConfigKey
