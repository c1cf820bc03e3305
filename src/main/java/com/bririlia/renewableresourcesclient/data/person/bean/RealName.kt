/*
 * Pairs cardName with cardNum in a BaseBody subclass, and both fields are non-null.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class RealName(
    val cardName: String,
    val cardNum: String
) : BaseBody()
