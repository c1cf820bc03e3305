package com.bririlia.renewableresourcesclient.data.home.bean

//二级分类
data class SecondType(val name: String?,
                      val pictureUrl: String?)
