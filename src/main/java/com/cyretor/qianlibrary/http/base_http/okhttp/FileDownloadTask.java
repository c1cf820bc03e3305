/*
 * Runs a built OkHttp call on HttpTool's executor and reads the body in chunks of up to 2048
 * bytes. The bytes are counted and not kept. Each running count, then the success or the
 * IOException, is posted through Platform.
 */
package com.cyretor.qianlibrary.http.base_http.okhttp;

import com.cyretor.qianlibrary.http.base_http.callback.Callback;
import com.cyretor.qianlibrary.http.base_http.utils.HttpTool;
import com.cyretor.qianlibrary.http.base_http.utils.Platform;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>描述：下载文件</p>
 */
public class FileDownloadTask {

    private Call call;
    private Callback.ProgressDownCallback<Void> callback;
    private Platform platform;

    public FileDownloadTask(Call call, Callback.ProgressDownCallback<Void> callback, Platform platform) {
        this.call = call;
        this.callback = callback;
        this.platform = platform;
    }

    public void start(){
        // The request runs on the shared executor; the callbacks are posted through platform.
        HttpTool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An OkHttp Call can be executed only once, so start() should be called at
                    // most once per task.
                    Response response =  call.execute();
                    response.body().contentLength();
                    //下载文件
                    saveFile(response);
                    platform.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The task produces no value, matching the Void type, so onSuccess
                            // receives null.
                            callback.onSuccess(null);
                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    platform.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Only IOException reaches here, and the two string arguments are
                            // passed as null.
                            callback.onError(e, null,null);
                        }
                    });
                }
            }
        });
    }


    /**
     * 读取响应体，打印并回调已读取的字节数
     */
    public String saveFile(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        long totalByte;
        long readByte = 0;
        try {
            is = response.body().byteStream();
            // OkHttp reports -1 when the length is unknown, so totalByte can be -1 in the printed
            // and reported progress.
            totalByte = response.body().contentLength();
            while ((len = is.read(buf)) != -1) {
                readByte += len;
                System.out.println(readByte + "----" + totalByte);
                // An anonymous Runnable can capture only effectively final values, so each post
                // gets its own copy of this chunk's counts. A 5000-byte body read in full buffers
                // posts 2048, 4096 and 5000, with isDone true only on the last; with a length of
                // -1, isDone is never true.
                final long read = readByte, total = totalByte;
                platform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownLoading(read, total, read == total);
                    }
                });
            }
            return null;
        } finally {
            try {
                // Closes the stream whether reading finished or threw; a close failure is
                // swallowed so it cannot replace the read's exception.
                if (is != null) is.close();
            } catch (IOException e) {
            }
        }
    }
}
