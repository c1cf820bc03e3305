package com.cyretor.qianlibrary.http.rx_http.exception

/**
 * The one failure form callers see: the server's code and message, or a local code for a
 * network or parse failure (see ExceptionEngine).
 */
class ApiException(val code: Int, msg: String?) : Exception(msg) {
    // callers show it as text (requestError(Int, String))
    val msg: String = msg ?: ""
}
