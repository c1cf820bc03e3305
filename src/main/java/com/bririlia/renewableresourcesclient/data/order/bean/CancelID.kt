/*
 * Wraps one nullable order ID as a BaseBody request payload.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class CancelID(val id: Long?) : BaseBody()
