/*
 * One goods line of an appointment order: name and weight, both nullable strings.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class AppointmentOrderGoods(
    val name: String?,
    val weight: String?
)
