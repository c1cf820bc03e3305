/*
 * Message record whose unread flag follows readType.
 */
package com.bririlia.renewableresourcesclient.data.home.bean

//消息
data class Message(
        val id: Long?,
        val gmtCreate: Long?,
        val mainTitle: String?,
        val messageContent: String?,
        val url: String?,
        var readType: Int?
) {
    //是否未读
    var isNew: Boolean = false
        get() {
            // Recomputed on each read from readType; only 0 means unread, null gives false.
            field = readType == 0
            return field
        }
}
