package com.bririlia.renewableresourcesclient.data.home.bean

//最近的回收箱
data class NearestRecycleBin(
    val id: Long?,
    val name: String?,
    val status: Int?,
    val latitudes: Double?,
    val longitude: Double?,
    val address: String?,
    val businessHours: String?,
    val type: Int?,
    val distance: String?,
    val infoList: List<HomeCategory>?
)
