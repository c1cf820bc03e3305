/*
 * Adapts the server's JSON envelope to the library's BaseResponse, with @field:SerializedName
 * placing each JSON name on the backing field that Gson reads. Both checks compare responseCode
 * with ==, so despite their Boolean? type they never return null.
 */
package com.bririlia.renewableresourcesclient.config

import com.cyretor.qianlibrary.http.rx_http.retrofit.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The server's envelope {code, msg, result}; the codes are RequestConfig's.
 */
class HttpResponse<T>(
    @field:SerializedName("code") override val responseCode: Int?,
    @field:SerializedName("msg") override val responseMsg: String,
    @field:SerializedName("result") override val responseData: T
) : BaseResponse<T>() {

    override fun requestIsSucceed(): Boolean? = responseCode == RequestConfig.RequestSucceedCode

    override fun requestIsTokenOverdue(): Boolean? = responseCode == RequestConfig.tokenOverdueCode
}
