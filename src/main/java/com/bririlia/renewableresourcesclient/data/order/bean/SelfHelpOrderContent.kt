/*
 * One self-help order line: name, unit and quantity, plus the line total and unit price as Long
 * scores.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class SelfHelpOrderContent(
    /**
     * 品牌名称
     */
    val name: String?,
    /**
     * 单位
     */
    val unit: String?,
    /**
     * 数量
     */
    val num: Double?,
    /**
     * 行总价
     */
    val score: Long?,
    /**
     * 行单价
     */
    val lineScore: Long?
)
