/*
 * Nullable record of a Long creation time, recycle bin name and address, and examineScore.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class CheckCurrencyList(
    val gmtCreate: Long?,
    val recyclebinAddress: String?,
    val recyclebinName: String?,
    val examineScore: Long?
)
