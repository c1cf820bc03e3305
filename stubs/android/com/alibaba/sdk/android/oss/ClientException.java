// Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss.ClientException): a local failure (e.g. no file).
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
