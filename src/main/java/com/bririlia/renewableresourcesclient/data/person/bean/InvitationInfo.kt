package com.bririlia.renewableresourcesclient.data.person.bean

import java.io.Serializable

/**
 * 邀请信息
 */
data class InvitationInfo(
        val barcode: String?,

        /**
         * 用户手机号
         */
        val phone: String?,

        val title: String?,
        /**
         * 图片地址
         */
        val imageUrl: String?,

        val description: String?
): Serializable
