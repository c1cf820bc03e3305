/*
 * BindUserAccountResult's three fields plus a nullable Int cashQuota.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class CashInfo(
    val score: Long?,//积分
    val wechatAccount: Boolean?,//微信是否绑定
    val alipayAccount: Boolean?,//支付宝是否绑定
    val cashQuota: Int?//可体现
)
