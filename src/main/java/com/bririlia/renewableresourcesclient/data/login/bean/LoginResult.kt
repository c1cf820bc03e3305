/*
 * Login response whose token is non-null, unlike the Alipay and WeChat results.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

data class LoginResult(val token: String)
