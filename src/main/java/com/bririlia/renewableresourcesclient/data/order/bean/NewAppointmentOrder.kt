/*
 * BaseBody payload for creating an appointment from an address ID, a time, goods and a comment.
 * Photo starts as an empty string and can be reassigned, and images starts as a fresh mutable list
 * to fill later.
 */
package com.bririlia.renewableresourcesclient.data.order.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class NewAppointmentOrder(
    /**
     * 地址ID
     */
    val addressId: Long?,
    /**
     * 时间
     */
    val subscribeTime: String?,
    /**
     * 货物信息
     */
    val goods: List<Goods>?,
    /**
     * 备注
     */
    val comment: String?,
    /*
    * 语音口令
    * */
    var photo: String = "",

        /*
    * 图片链接
    * */
    val images:MutableList<String> = ArrayList()

) : BaseBody()
