/*
 * Holds one trading record, with every field nullable, and does not extend BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class TradingRecordList(
    val id: Long?,
    val message: String?,
    val scoreType: Int?,
    val score: Long?,
    val gmtCreate: Long?
)
