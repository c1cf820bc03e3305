/*
 * Carries the single access code from quick login, read-only and Serializable.
 */
package com.bririlia.renewableresourcesclient.data.start;

import java.io.Serializable;

/**
 * 一键登录认证成功时 SDK 返回的信息
 */
public class QuickInfo implements Serializable {
    private String accessCode;

    public String getAccessCode() {
        return accessCode;
    }
}
