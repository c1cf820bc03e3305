/*
 * Holds one carousel item's picture URL and jump URL, both nullable.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class Carousel(
    val pictureUrl: String?,
    val jumpUrl: String?
)
