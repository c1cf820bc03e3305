/*
 * Callback for handling an ApiException that signals an expired token.
 */
package com.cyretor.qianlibrary.http.rx_http.observer

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException

interface ISubscriber {
    /**
     * Token过期
     */
    fun tokenOverdue(e: ApiException)
}
