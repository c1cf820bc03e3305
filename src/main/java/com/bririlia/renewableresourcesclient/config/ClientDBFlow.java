/*
 * Supplies the local database's name and version number as constants.
 */
package com.bririlia.renewableresourcesclient.config;

/**
 * DBFlow数据库的相关配置
 */
public class ClientDBFlow {
    public static final String NAME = "ClientDBFlow";
    public static final int VERSION = 1;
}
