/*
 * Static factory that pairs an OkHttp RequestBody with a ProgressRequestListener by wrapping both
 * in a new ProgressRequestBody.
 */
package com.cyretor.qianlibrary.http.base_http.okhttp;

import okhttp3.RequestBody;

/**
 * <p>描述：单纯帮助创建上传请求body的助手方法</p>
 */
public class ProgressHelper {

    /**
     * 帮助创建请求body
     */
    public static ProgressRequestBody addProgressRequestListener(RequestBody requestBody, ProgressRequestListener progressRequestListener){
        return new ProgressRequestBody(requestBody,progressRequestListener);
    }
}
