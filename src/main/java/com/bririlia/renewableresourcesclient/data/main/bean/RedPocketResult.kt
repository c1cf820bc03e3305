/*
 * Red packet result: phone, packet id and points, each nullable.
 */
package com.bririlia.renewableresourcesclient.data.main.bean

data class RedPocketResult(
    val phone: String?,
    val redPacketId: String?,
    val point: String?//积分
    )
