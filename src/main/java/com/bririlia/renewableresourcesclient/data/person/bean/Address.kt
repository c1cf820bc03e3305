/*
 * Immutable address record with contact, coordinates and address text; every field is nullable,
 * and it is Serializable so Java serialization can carry it.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import java.io.Serializable

data class Address(
    val id: Long?,
    val type: Int?,
    val status: Int?,
    val name: String?,
    val phone: String?,
    val latitudes: Double?,
    val longitude: Double?,
    val autoAddress: String?,//略地址
    val detailAddress: String?//详细地址
) : Serializable
