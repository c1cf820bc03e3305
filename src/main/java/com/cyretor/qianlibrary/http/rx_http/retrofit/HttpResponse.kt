package com.cyretor.qianlibrary.http.rx_http.retrofit

import com.bririlia.renewableresourcesclient.config.RequestConfig
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The envelope {code, msg, result} as the older request interfaces take it: result passes on as
 * JSON text for the older observers to parse (a string result as the string itself, no result as
 * "", since Rx passes on no null).
 */
class HttpResponse(
    @field:SerializedName("code") override val responseCode: Int?,
    @field:SerializedName("msg") override val responseMsg: String,
    @field:SerializedName("result") val result: JsonElement?
) : BaseResponse<String>() {

    override val responseData: String
        get() = if (result == null || result.isJsonNull) ""
        else if (result.isJsonPrimitive) result.asString else result.toString()

    override fun requestIsSucceed(): Boolean? = responseCode == RequestConfig.RequestSucceedCode

    override fun requestIsTokenOverdue(): Boolean? = responseCode == RequestConfig.tokenOverdueCode
}
