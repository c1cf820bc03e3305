/*
 * Holds an advertisement's name, picture URL and jump URL, all nullable.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class HomeAdvertisement(
    val name: String?,
    val pictureUrl: String?,
    val jumpUrl: String?
)
