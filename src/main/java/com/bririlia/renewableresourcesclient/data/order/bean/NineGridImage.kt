package com.bririlia.renewableresourcesclient.data.order.bean

/**
 *  九宫格图片Bean
 */
data class NineGridImage(val url: String?, val isLast: Boolean = false)
