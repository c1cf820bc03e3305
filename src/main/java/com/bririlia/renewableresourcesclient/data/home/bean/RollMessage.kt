package com.bririlia.renewableresourcesclient.data.home.bean

//滚动消息
data class RollMessage(val name: String?,
                       val jumpUrl: String?)
