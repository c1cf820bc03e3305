/*
 * Maps any failure along a request to an ApiException. The branches are tried in order and the
 * first matching type wins. Each new exception keeps the original as its cause, which
 * HttpRxObserver reads for routing.
 */
package com.cyretor.qianlibrary.http.rx_http.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns whatever failed along a request into an ApiException.
 */
object ExceptionEngine {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val HTTP_ERROR = 1003

    /**
     * An HTTP 404 becomes code 1003 with "网络错误(404)", and a token expiry without a code gets 1000.
     */
    @JvmStatic
    fun handleException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is TokenOverdueException -> ApiException(e.code ?: UNKNOWN, e.msg).apply { initCause(e) }
        is ServerException -> ApiException(e.code, e.msg).apply { initCause(e) }
        is HttpException -> ApiException(HTTP_ERROR, "网络错误(${e.code()})").apply { initCause(e) }
        is JsonParseException -> ApiException(PARSE_ERROR, "解析错误").apply { initCause(e) }
        is IOException -> ApiException(NETWORK_ERROR, "网络连接失败，请检查网络").apply { initCause(e) }
        else -> ApiException(UNKNOWN, "未知错误").apply { initCause(e) }
    }
}
