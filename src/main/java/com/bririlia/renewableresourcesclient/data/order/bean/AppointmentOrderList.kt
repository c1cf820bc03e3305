package com.bririlia.renewableresourcesclient.data.order.bean

/**
 * 预约订单列表对象
 */
data class AppointmentOrderList(
    /**
     * 编号
     */
    val id: Long?,
    val gmtCreate: Long?,
    /**
     * 预约时间
     */
    val subscribeTime: String?,
    /**
     * 纬度
     */
    val latitudes: Double?,
    /**
     * 经度
     */
    val longitude: Double?,
    /**
     * 高德给出的地址
     */
    val autoAddress: String?,
    /**
     * 详细地址
     */
    val detailAddress: String?,
    /**
     * 货物
     */
    val good: String?,
    /**
     * 状态【-2:已取消、-1:待回访、1:待接单、2:待上门、3:待回收</br>
    "4:待称量、5:待取款、6:已完成】
     */
    val status: Int?
)
