/*
 * Leaf of the category tree. isSelect and count are var, so they change in place, and count has no
 * default.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

import java.io.Serializable

data class AppointmentCategoryWeight(
    val id: Long?,
    val weight: String?,
    var isSelect : Boolean=false,
    var count: Long,
): Serializable
