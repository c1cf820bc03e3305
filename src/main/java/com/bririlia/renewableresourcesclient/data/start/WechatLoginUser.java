/*
 * Result of a WeChat login: a session token plus whether that account is already registered.
 */
package com.bririlia.renewableresourcesclient.data.start;

import java.io.Serializable;

/**
 * 微信登录结果
 */
public class WechatLoginUser implements Serializable {
    private String token;
    private boolean registered;//是否已注册

    public String getToken() {
        return token;
    }

    public boolean isRegistered() {
        return registered;
    }
}
