/*
 * One withdrawal history entry: id, creation time, score and a payout status code.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class WithdrawalRecord(
    val id: Long?,
    val gmtCreate: Long?,
    val score: Long?,

    //0还未进行提现（不会返回） 1提现到账，2提现未到账
    val status: Int?
)
