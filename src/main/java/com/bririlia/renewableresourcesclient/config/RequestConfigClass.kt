package com.bririlia.renewableresourcesclient.config

import com.cyretor.qianlibrary.http.rx_http.config.BaseRetrofitConfig

class RequestConfigClass : BaseRetrofitConfig() {
    companion object {
        val serverIP = "api.example"
    }

    override fun getUrlRoot(): String {
        return getUrl()
    }

    fun getUrl() = "https://$serverIP"
}
