package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

/**
 * 保存或更新地址
 */
data class EditAddress(
        /**
         * 收货地址Id
         */
        val id: Long?,
        /**
         * 地址类型
         */
        val type: Int?,
        /**
         * 联系人姓名
         */
        val name: String?,
        /**
         * 联系人电话号码
         */
        val phone: String?,
        /**
         * 纬度
         */
        val latitudes: Double?,
        /**
         * 经度
         */
        val longitude: Double?,
        /**
         * 详细地址
         */
        val autoAddress: String?,
        /**
         * 门牌号
         */
        val detailAddress: String?
): BaseBody()
