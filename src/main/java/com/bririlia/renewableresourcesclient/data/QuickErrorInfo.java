/*
 * Carries the failure code and message. The code is a primitive int, so an unset code reads 0.
 */
package com.bririlia.renewableresourcesclient.data;

import java.io.Serializable;

/**
 * 一键登录唤起失败时 SDK 返回的信息
 */
public class QuickErrorInfo implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
