/*
 * Holds a nullable status flag and a nullable picture URL.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class AppointmentStatus(
    val status: Boolean?,
    val picUrl: String?
)
