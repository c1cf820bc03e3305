/*
 * Wraps a single nullable Long score in a BaseBody subclass.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class WechatRecharge(
    val score: Long?
) : BaseBody()
