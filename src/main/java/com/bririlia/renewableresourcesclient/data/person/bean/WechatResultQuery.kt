/*
 * Holds an Int status along with score, needPayMoney and realPayMoney as nullable Longs.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class WechatResultQuery(
    val status: Int?,
    val score: Long?,
    val needPayMoney: Long?,
    val realPayMoney: Long?
)
