/*
 * Logs each server response and turns a failed one into an exception, so an Rx chain that maps
 * through it errors instead of emitting.
 */
package com.cyretor.qianlibrary.http.rx_http.function

import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.http.rx_http.exception.ServerException
import com.cyretor.qianlibrary.http.rx_http.exception.TokenOverdueException
import com.cyretor.qianlibrary.http.rx_http.retrofit.BaseResponse

import io.reactivex.rxjava3.functions.Function

/**
 * 服务器请求成功或失败时，用log框架打印服务器数据
 */
class ServerResultNullEnableFunction : Function<BaseResponse<Unit>, Unit> {

    @Throws(Exception::class)
    override fun apply(response: BaseResponse<Unit>) {
        Logger.i(response.toString())
        // A failed request is checked for an expired token first, giving TokenOverdueException,
        // otherwise ServerException; a null from either check throws NullPointerException.
        if (!response.requestIsSucceed()!!) {

            if (response.requestIsTokenOverdue()!!)
                throw TokenOverdueException(response.responseCode, response.responseMsg)

            throw ServerException(response.responseCode!!, response.responseMsg)
        }
    }
}
