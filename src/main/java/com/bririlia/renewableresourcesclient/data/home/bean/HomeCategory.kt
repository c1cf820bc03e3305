/*
 * Holds a category's name, price and box state, each nullable.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class HomeCategory(
    val name: String?,
    val price: Long?,
    val boxState: Int?
) {

}
