/*
 * Category with name, price and box state, plus a unit string.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class MapCategory(
    val name: String?,
    val price: Long?,
    val boxState: Int?,
    val unit: String?
) {

}
