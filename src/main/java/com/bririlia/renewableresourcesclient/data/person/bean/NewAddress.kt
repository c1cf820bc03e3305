/*
 * Holds one new address entry as an immutable data class extending BaseBody, with every field
 * nullable.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class NewAddress(
    val type: Int?,
    val name: String?,
    val phone: String?,
    val latitudes: Double?,
    val longitude: Double?,
    val autoAddress: String?,
    val detailAddress: String?
) : BaseBody()
