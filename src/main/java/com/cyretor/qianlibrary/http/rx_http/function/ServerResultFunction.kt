package com.cyretor.qianlibrary.http.rx_http.function

import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.http.rx_http.exception.NoResultException
import com.cyretor.qianlibrary.http.rx_http.exception.ServerException
import com.cyretor.qianlibrary.http.rx_http.exception.TokenOverdueException
import com.cyretor.qianlibrary.http.rx_http.retrofit.BaseResponse

import io.reactivex.rxjava3.functions.Function

/**
 * 服务器请求成功或失败时，用log框架打印服务器数据; passes on the data of a successful response
 * (one without data as NoResultException, which HttpRxObserver hands on as a null result)
 */
class ServerResultFunction<T> : Function<BaseResponse<T>, T> {

    @Throws(Exception::class)
    override fun apply(response: BaseResponse<T>): T {
        Logger.i(response.toString())
        if (response.requestIsSucceed() != true) {
            if (response.requestIsTokenOverdue() == true)
                throw TokenOverdueException(response.responseCode, response.responseMsg)
            throw ServerException(response.responseCode ?: -1, response.responseMsg)
        }
        return response.responseData ?: throw NoResultException()
    }
}
