/*
 * Receives bytes written, total length, and whether the upload finished.
 */
package com.cyretor.qianlibrary.http.base_http.okhttp;

/**
 * <p>描述：上传进度回调</p>
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}
