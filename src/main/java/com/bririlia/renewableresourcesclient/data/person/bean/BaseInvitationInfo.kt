package com.bririlia.renewableresourcesclient.data.person.bean

/**
 * 邀请概览:被邀请人，已回收
 */
data class BaseInvitationInfo(
    val invitedNum: Int?,
    val recycledNum: Int?
)
