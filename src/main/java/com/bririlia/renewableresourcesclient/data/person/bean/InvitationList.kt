package com.bririlia.renewableresourcesclient.data.person.bean

/**
 * 邀请列表
 */
data class InvitationList(
/**
 * 邀请Id
 */
val id: Long?,

/**
 * 被邀请人手机号
 */
val phone: String?,

/**
 * 邀请时间
 */
val gmtCreate: Long?,

/**
 * 状态
 */
val status: Int?
)
