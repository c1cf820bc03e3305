/*
 * Holds user totals, nickName, headSculpture and rank values; the totals are Long, the rank values
 * are String, and all are nullable.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

data class UserInfo(
    val totalMoney: Long?,
    val totalRecycle: Long?,
    val nickName: String?,
    val headSculpture: String?,
    val rankLevel: String?,
    val rankScore: String?,
    val rankWarning: String?
)
