/*
 * Result of a login: only the session token, read-only and Serializable.
 */
package com.bririlia.renewableresourcesclient.data.start;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginUser implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
