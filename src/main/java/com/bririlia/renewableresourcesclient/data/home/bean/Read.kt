package com.bririlia.renewableresourcesclient.data.home.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

/**
 * 标记已读
 */
data class Read(val id: Long?) : BaseBody()
