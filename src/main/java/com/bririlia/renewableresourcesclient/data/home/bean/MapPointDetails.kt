/*
 * Holds a full point record with status, address, hours, distance text, number and a MapCategory
 * list, and is Serializable so Java serialization can write it.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

import java.io.Serializable

data class MapPointDetails(
    val id: Long?,
    val name: String?,
    val status: Int?,
    val latitudes: Double?,
    val longitude: Double?,
    val address: String?,
    val businessHours: String?,
    val type: Int?,
    val distance: String?,
    val number: String?,
    val infoList: List<MapCategory>?
) : Serializable
