/*
 * Alipay login response in which both needPhone and token may be null.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

data class AlipayLoginResult(val needPhone: Int?, val token: String?)
