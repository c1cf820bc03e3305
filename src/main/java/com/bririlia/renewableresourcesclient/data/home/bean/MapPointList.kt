/*
 * Has the fields of MapPointDetails except number, lists MapListCategory entries, which carry no
 * unit, and does not implement Serializable.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class MapPointList(
    val id: Long?,
    val name: String?,
    val status: Int?,
    val latitudes: Double?,
    val longitude: Double?,
    val address: String?,
    val businessHours: String?,
    val type: Int?,
    val distance: String?,
    val infoList: List<MapListCategory>?
)
