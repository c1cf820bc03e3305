package com.cyretor.qianlibrary.config;

public class BuildConfig {
    /**
     * 是否开启调试模式
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
