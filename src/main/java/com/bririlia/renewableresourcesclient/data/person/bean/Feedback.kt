package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

/**
 * 我的反馈信息
 */
data class Feedback(
        /**
         * 可回收物id
         */
        val recyclebinId: Long? = null,
        /**
         * 反馈分类
         */
        val classifyMessage: String? = "",
        /**
         * 电话号码
         */
        val phone: String? = "",
        /**
         * 详细描述
         */
        val message: String? = "",
        /**
         * 图片集合
         */
        val images: MutableList<String> = mutableListOf(),
        val channelType: Int = 3,
        val selectImage: MutableList<String> = mutableListOf()
): BaseBody()
