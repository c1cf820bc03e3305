/*
 * Starts route planning in AMap or Baidu Maps. The install checks ask PackageManager for each
 * app's package. The open methods build that app's route URI from the start and destination
 * coordinates and names, and start sends it as an ACTION_VIEW intent limited to that package.
 */
package com.bririlia.renewableresourcesclient.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.bririlia.renewableresourcesclient.app.App

/**
 * 地图导航工具类：检查高德/百度地图是否安装，并调起其路线规划
 */
object MapNaviUtils {
    private const val PN_GAODE_MAP = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP = "com.baidu.BaiduMap"

    @JvmStatic
    fun isGdMapInstalled(): Boolean = isInstalled(PN_GAODE_MAP)

    @JvmStatic
    fun isBaiduMapInstalled(): Boolean = isInstalled(PN_BAIDU_MAP)

    private fun isInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which the
            // catch turns into false.
            App.context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * 高德地图路线规划，坐标为高德(GCJ-02)坐标
     */
    @JvmStatic
    fun openGaoDeNavi(context: Context, sLat: Double, sLng: Double, sName: String, dLat: Double, dLng: Double, dName: String?) {
        // Names are URI-encoded so spaces or & cannot break the query; a null destination name is
        // sent empty.
        val uri = "amapuri://route/plan/?sourceApplication=${App.myPackageName}" +
                "&slat=$sLat&slon=$sLng&sname=${Uri.encode(sName)}" +
                "&dlat=$dLat&dlon=$dLng&dname=${Uri.encode(dName ?: "")}&dev=0&t=0"
        start(context, uri, PN_GAODE_MAP)
    }

    /**
     * 百度地图路线规划，坐标类型按 gcj02 传入
     */
    @JvmStatic
    fun openBaiDuNavi(context: Context, sLat: Double, sLng: Double, sName: String, dLat: Double, dLng: Double, dName: String?) {
        // Each endpoint is encoded as one value, so its colons and the | between coordinates and
        // name stay inside origin or destination.
        val uri = "baidumap://map/direction?origin=${Uri.encode("latlng:$sLat,$sLng|name:$sName")}" +
                "&destination=${Uri.encode("latlng:$dLat,$dLng|name:${dName ?: ""}")}" +
                "&coord_type=gcj02&mode=driving&src=${App.myPackageName}"
        start(context, uri, PN_BAIDU_MAP)
    }

    private fun start(context: Context, uri: String, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Only the named app may handle the intent; if it is not installed, startActivity throws
        // ActivityNotFoundException.
        intent.setPackage(packageName)
        // 传入的是 Application 的 Context，需要新任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
