/*
 * Constants giving a name string and version number 1.
 */
package com.cyretor.qianlibrary.download;

public class QianUtilsDBFlow {
    public static final String NAME = "QianUtilsDBFlow";
    public static final int VERSION = 1;
}
