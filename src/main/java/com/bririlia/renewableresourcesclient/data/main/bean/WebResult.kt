/*
 * Web response extending BaseBody, with a nullable numeric code and message.
 */
package com.bririlia.renewableresourcesclient.data.main.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class WebResult(
    val code: Number?,
    val msg: String?
):BaseBody()
