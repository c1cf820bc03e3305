/*
 * Shape of the JSON carried in a push notification's extra field, as parsed by PushHandler.
 */
package com.bririlia.renewableresourcesclient.JPush

data class PushMessage(
    val id: Long,
    val messageType: Int,
    val messageUrl: String,
    val orderIdForFace: Long,
    val orderIdForTime: Long
)
