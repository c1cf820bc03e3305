/*
 * Withdrawal request body with an amount and a type, sent as a BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class WithDraw(
    val money: Long?,
    val type: Int?
) : BaseBody()
