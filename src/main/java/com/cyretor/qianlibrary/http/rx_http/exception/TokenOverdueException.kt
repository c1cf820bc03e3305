package com.cyretor.qianlibrary.http.rx_http.exception

/**
 * The server answered that the token has expired.
 */
class TokenOverdueException(val code: Int?, val msg: String?) : RuntimeException(msg)
