package com.cyretor.qianlibrary.config;

/**
 * @ Description frequently utils config
 */

public class UtilsConfig {
    /**
     * 重复劳动的时间限制
     */
    public static final long THROTTLE_SPAN = 500;
}
