/*
 * Top level of a three-level tree: category, then AppointmentCategoryType, then
 * AppointmentCategoryWeight. All three levels are Serializable.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

import java.io.Serializable

data class AppointmentCategory(
    val id: Long?,
    val name: String?,
    val comment: String?,
    val children: List<AppointmentCategoryType>?
) : Serializable
