/*
 * Stores a map point's id, coordinates, numeric distance and type, and turns the coordinates into
 * an AMap LatLng.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

import com.amap.api.maps.model.LatLng

data class MapPoint(
    val id: Long?,
    val latitudes: Double?,
    val longitude: Double?,
    val distanceWithNum: Double?,
    val type: Int?
) {
    /**
     * Both latitudes and longitude must be non-null, because the !! asserts throw
     * NullPointerException otherwise.
     */
    fun getLatLng(): LatLng {
        return LatLng(latitudes!!, longitude!!)
    }

}
