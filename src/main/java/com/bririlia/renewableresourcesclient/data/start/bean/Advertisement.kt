/*
 * Start-screen advertisement entry with non-null fields; type chooses how jumpUrl is opened.
 */
package com.bririlia.renewableresourcesclient.data.start.bean

data class Advertisement(
    //值： 1内置 2外部跳转
    val type: Int,

    val pictureUrl: String,
    val jumpUrl: String
)
