/*
 * Wraps the single authorization-parameter string, readable only through getAuthInfo and null if
 * never set.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 支付宝授权
 */
public class AuthInfo implements Serializable {
    private String authInfo;//授权参数

    public String getAuthInfo() {
        return authInfo;
    }
}
