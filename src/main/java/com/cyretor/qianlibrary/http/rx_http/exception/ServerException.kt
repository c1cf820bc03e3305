package com.cyretor.qianlibrary.http.rx_http.exception

/**
 * The server answered, but with a code other than success.
 */
class ServerException(val code: Int, val msg: String?) : RuntimeException(msg)
