/*
 * Holds server address, result codes and request constants as mutable statics, and builds the base
 * URL from them.
 */
package com.bririlia.renewableresourcesclient.config;

public class RequestConfig {
    /*服务器请求成功的 Code码*/
    public static int RequestSucceedCode = 0;
    /*Token过期代码*/
    public static int tokenOverdueCode = 40004;

    /*服务器 IP*/
    public static String serverIP = "api.example";
    /*端口号*/
    public static int port = 8090;

    /**
     * Reads serverIP and port on each call, so later changes to them show up in later results; no
     * trailing slash is added.
     */
    public static String getUrlRoot() {
        return "http://" + serverIP + ":" + port;
    }

    public static String SceneCode = "FC100000055902356";

    //    终端类型
    public static String client = "terminal";
}
