package com.bririlia.renewableresourcesclient.config;

//总信息刷新时间管控
public class RefreshDataTimeConfig {
    //指定通用控件的刷新时间
    public static long commomRefreshDataTime = 1000 * 60 * 10;
    /*公共点位信息*/
    public static long refreshPointListsCacheTime = 1000 * 60 * 120;
    /*回收接待地址*/
    public static long refreshReceiverAddressTime = 1000 * 60 * 120;
    /*公共类别信息*/
    public static long refreshSimpleTypeInfosTime = 1000 * 60 * 120;
    /*点位商品基本信息*/
    public static long refreshRecyclerCacheTime = 1000 * 60 * 30;
    /*点位商品详细信息*/
    public static long refreshGoodsCacheTime = 1000 * 60 * 120;

}
