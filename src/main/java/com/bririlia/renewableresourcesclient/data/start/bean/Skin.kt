/*
 * Serializable skin description: a location style plus picture URLs for before and after a click,
 * all nullable.
 */
package com.bririlia.renewableresourcesclient.data.start.bean

import java.io.Serializable

data class Skin(
    //皮肤样式 1：中心出现，2：从右往左出现
    val location: Int?,

    val pictureBeforeClickUrl: String?,
    val pictureAfterClickUrl: String?
) : Serializable
