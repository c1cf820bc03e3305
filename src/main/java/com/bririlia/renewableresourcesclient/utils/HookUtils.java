/*
 * Replaces the hidden service object inside the app's WifiManager with a dynamic proxy, so that
 * getConnectionInfo results are reused for up to ten seconds while every other call passes
 * straight through. hookNet finds the hidden interface and the mService field by reflection, reads
 * the current service object and installs the proxy in its place. IWMInvocationHandler then serves
 * each call, and all handlers share the static wifiInfo and initTime cache. Call hookNet once with
 * a Context before relying on cached connection info.
 */
package com.bririlia.renewableresourcesclient.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HookUtils {

    /**
     * Last WifiInfo returned by the real service, shared by every handler; volatile so the latest
     * fetch is seen across threads.
     */
    private static volatile WifiInfo wifiInfo = null;
    /**
     * elapsedRealtime of the last real fetch; with wifiInfo still null, the first call always
     * reaches the system.
     */
    private static volatile long initTime = 0;
    /**
     * Cache lifetime in milliseconds.
     */
    private static final int TIME_DIS = 10 * 1000;

    public static void hookNet(Context context) {
        Class iWifiManagerClass = null;
        Field wifiManagerFiled = null;
        try {
            iWifiManagerClass = Class.forName("android.net.wifi.IWifiManager");
            wifiManagerFiled = WifiManager.class.getDeclaredField("mService");
            wifiManagerFiled.setAccessible(true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // If either reflective lookup failed, the hook is skipped and WifiManager keeps working
        // unmodified.
        if ((wifiManagerFiled == null) || (iWifiManagerClass == null)) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Object iWifiManager = wifiManagerFiled.get(wifiManager);
            // mService is typed as the hidden interface, so a proxy of that interface can replace
            // it; the original object stays in the handler as the delegate.
            wifiManagerFiled.set(wifiManager, Proxy.newProxyInstance(iWifiManagerClass.getClassLoader(),
                    new Class[]{iWifiManagerClass},
                    new IWMInvocationHandler(iWifiManager)));
            Log.e("HookUtils", "wifiManager hook success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static class IWMInvocationHandler implements InvocationHandler {
        private Object real;

        public IWMInvocationHandler(Object real) {
            this.real = real;
        }

        private static Object call(Method method, Object target, Object[] args) throws Throwable {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the same exception the real
                // service threw.
                throw e.getCause() != null ? e.getCause() : e;
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("getConnectionInfo")) {
                long now = SystemClock.elapsedRealtime();
                // Example: a fetch at 5000 ms is reused for calls up to 15000 ms, and a call at
                // 15001 ms goes to the system again; a null result is never served from the cache.
                if ((now - initTime <= TIME_DIS) && wifiInfo != null) {
                    Log.e("HookUtils", "使用缓存获取信息：" + method.getName());
                } else {
                    wifiInfo = (WifiInfo) call(method, real, args);
                    initTime = now;
                    Log.e("HookUtils", "通过系统获取获取信息：" + method.getName());
                }
                return wifiInfo;
            } else {
                Object data = call(method, real, args);
                Log.e("HookUtils", "method invoke " + method.getName() + "  data:" + data);
                return data;
            }
        }
    }
}
