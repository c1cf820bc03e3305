/*
 * Middle level of the category tree; its AppointmentCategoryWeight children list may be null.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

import java.io.Serializable

data class AppointmentCategoryType(
    val id: Long?,
    val name: String?,
    val children: List<AppointmentCategoryWeight>?
)  : Serializable
