/*
 * Same three nullable fields as CashInfo, but without cashQuota.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class BindUserAccountResult(
    val score: Long?,//积分
    val wechatAccount: Boolean?,//微信是否绑定
    val alipayAccount: Boolean?//支付宝是否绑定
)
