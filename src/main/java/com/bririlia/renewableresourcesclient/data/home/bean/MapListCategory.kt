/*
 * Has the same three nullable fields as HomeCategory, without MapCategory's unit.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class MapListCategory(
    val name: String?,
    val price: Long?,
    val boxState: Int?
)
