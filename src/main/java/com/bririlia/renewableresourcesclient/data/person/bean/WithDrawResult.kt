/*
 * Withdrawal response holding a score and two nullable flags named for WeChat and Alipay accounts.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class WithDrawResult(
    val score: Long?,
    val wechatAccount: Boolean?,
    val alipayAccount: Boolean?
)
