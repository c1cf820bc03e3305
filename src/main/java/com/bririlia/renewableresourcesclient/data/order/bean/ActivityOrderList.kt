/*
 * Holds one activity order entry: id, rewards text, score and gmtCreate, each nullable.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class ActivityOrderList(
    val id: Long?,
    val rewards: String?,
    val score: Long?,
    val gmtCreate: Long?
)
