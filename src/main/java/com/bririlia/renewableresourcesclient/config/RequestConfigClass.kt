package com.bririlia.renewableresourcesclient.config

import com.cyretor.qianlibrary.http.rx_http.config.BaseRetrofitConfig

class RequestConfigClass : BaseRetrofitConfig() {
    companion object {
        val serverIP = "api.example"
    }

    override val urlRoot: String
        get() = getUrl()

    // The setting rrc.api.root points the app at another server (the stand-in on this machine).
    fun getUrl() = System.getProperty("rrc.api.root") ?: "https://$serverIP"
}
