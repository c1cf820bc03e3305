/*
 * Holds appid, partnerid, prepayid, pkg, noncestr, timestamp and sign as nullable Strings, plus
 * rechargeBillId as a nullable Long.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class WechatRechargeResult(
    val appid: String?,
    val partnerid: String?,
    val prepayid: String?,
    val pkg: String?,
    val noncestr: String?,
    val timestamp: String?,
    val sign: String?,
    val rechargeBillId: Long?
)
