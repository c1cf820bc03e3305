/*
 * WeChat login response shaped like AlipayLoginResult, with needPhone and token both nullable.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

data class WechatLoginResult(val needPhone: Int?, val token: String?)
