package com.bririlia.renewableresourcesclient.data.home.bean

//回收物
data class SecondHumanType(val name: String?,
                           val pictureUrl: String?,
                           val guidingPrice: String?,
                           val unit: String?)
