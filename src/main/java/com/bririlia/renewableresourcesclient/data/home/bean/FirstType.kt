/*
 * Describes a first-level type with picture, unit, price and comment, plus a nullable list of
 * SecondType children.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

data class FirstType(
    val name: String?,
    val pictureUrl: String?,
    val unit: String?,
    val price: Long?,
    val comment: String?,
    val childrenType: List<SecondType>?
)
