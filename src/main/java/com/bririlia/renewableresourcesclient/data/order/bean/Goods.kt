/*
 * One goods entry: a name and a weight, both kept as nullable strings.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

data class Goods(
    /**
     * 名字
     */
    val name: String?,
    /**
     * 重量
     */
    val weight: String?
)
