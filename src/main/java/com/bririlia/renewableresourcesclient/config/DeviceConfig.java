/*
 * Holds device details in mutable static strings, each empty until assigned, and joins them into
 * one comma-separated line.
 */
package com.bririlia.renewableresourcesclient.config;

/*记录设备信息有关的参数*/
public class DeviceConfig {
    /*手机是 华为，小米...*/
    public static String DeviceManufacturer = "";
    /*手机具体型号*/
    public static String DeviceMode = "";
    /*手机的唯一号*/
    public static String DeviceAndroidID = "";
    /*手机硬件版本号*/
    public static String DeviceVersionName = "";
    /*手机软件版本号*/
    public static String DeviceVersionCode = "";

    /**
     * Fields join in fixed order: manufacturer, model, ID, version name, version code. Unset
     * fields still leave their commas, so with nothing set the result is four commas.
     */
    public static String getDeviceInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(DeviceManufacturer + "," + DeviceMode + "," + DeviceAndroidID + "," + DeviceVersionName + "," + DeviceVersionCode);
        return stringBuffer.toString();
    }
}
