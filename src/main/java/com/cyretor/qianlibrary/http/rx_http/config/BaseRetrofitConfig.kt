/*
 * Base for a Retrofit setup whose subclasses supply the root URL.
 */
package com.cyretor.qianlibrary.http.rx_http.config

abstract class BaseRetrofitConfig {
    abstract val urlRoot: String
}
