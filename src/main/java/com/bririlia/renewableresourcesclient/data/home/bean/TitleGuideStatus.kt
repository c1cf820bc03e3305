package com.bririlia.renewableresourcesclient.data.home.bean

//标题引导状态
data class TitleGuideStatus(val location: Int?,
                            val text: String?,
                            val textPictureUrl: String?)
