/*
 * Details of one appointment order: time, latitudes and longitude, two address strings, an Int
 * status and its goods list, all nullable.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class AppointmentOrderDetails(
    val id: Long?,
    val subscribeTime: String?,
    val latitudes: Double?,
    val longitude: Double?,
    val autoAddress: String?,
    val detailAddress: String?,
    val status: Int?,
    val goods: List<AppointmentOrderGoods>?
)
