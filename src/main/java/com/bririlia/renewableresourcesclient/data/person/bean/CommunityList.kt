/*
 * Serializable record with a nullable name and address, plus the same latitudes/longitude pair as
 * Address.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import java.io.Serializable

data class CommunityList(
    val name: String?,
    val address: String?,
    val latitudes: Double?,
    val longitude: Double?
) :Serializable
