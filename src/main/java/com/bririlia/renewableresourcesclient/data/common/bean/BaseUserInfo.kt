/*
 * Holds one user's summary values, and Serializable lets Java serialization carry it. Only
 * messageStatus, phone and carbonScore are nullable.
 */
package com.bririlia.renewableresourcesclient.data.common.bean

import java.io.Serializable

data class BaseUserInfo(
    val totalMoney: Long,
    val totalRecycle: Long,
    val realNameAuthentication: Boolean,
    val nickName: String,
    val headSculpture: String,
    val messageStatus: Int?,
    val phone: String?,
    val carbonScore: Float?
) : Serializable {}
