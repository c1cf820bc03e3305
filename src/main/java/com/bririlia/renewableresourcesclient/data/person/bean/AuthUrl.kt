/*
 * Data holder for a single nullable authInfo string.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class AuthUrl(
    val authInfo: String?
)
