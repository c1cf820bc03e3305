package com.cyretor.qianlibrary.http.rx_http.exception

/**
 * The server answered success without a result, which an Rx stream cannot carry as null.
 */
class NoResultException : RuntimeException()
