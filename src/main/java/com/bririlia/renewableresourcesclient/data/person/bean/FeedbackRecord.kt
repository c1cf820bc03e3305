package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

import java.io.Serializable

/**
 * 反馈记录
 */
data class FeedbackRecord(
        val classifyMessage: String?,
        val recyclebinName: String?,
        val gmtCreate: Long?,
        val replyMessage: String?,
        val message: String?,
        val status: Int
): BaseBody(), Serializable
