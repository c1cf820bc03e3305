/*
 * Base shape of a parsed server reply with code, message and data, plus subclass-defined success
 * and token-expiry checks; toString serializes the data with Gson for logging.
 */
package com.cyretor.qianlibrary.http.rx_http.retrofit

import com.google.gson.Gson

abstract class BaseResponse<T> {

    abstract val responseCode: Int?

    abstract val responseMsg: String

    abstract val responseData: T

    /**
     * 第一层验证，验证是否请求成功
     */
    abstract fun requestIsSucceed(): Boolean?

    /**
     * 第二层验证，验证Token 是否过期
     */
    abstract fun requestIsTokenOverdue(): Boolean?

    override fun toString(): String = """[http response]{"code": $responseCode,"msg":$responseMsg,"result":${Gson().toJson(responseData)}}"""
}
