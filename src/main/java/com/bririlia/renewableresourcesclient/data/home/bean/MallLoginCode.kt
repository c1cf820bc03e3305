/*
 * Wraps a single nullable code string as a data value.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class MallLoginCode(
    val code: String?
)
