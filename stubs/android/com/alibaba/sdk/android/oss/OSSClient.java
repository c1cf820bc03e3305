// Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss.OSSClient): object storage. No cloud here: an
// upload really stores the file under the app's files dir as oss/<bucket>/<key>, on a background
// thread, reporting progress and then onSuccess (ETag = MD5 of the content), or onFailure with a
// ClientException when the file cannot be read or written. The endpoint is kept, never called.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class OSSClient {
    private final File mRoot;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        mRoot = new File(context.getFilesDir(), "oss");
    }

    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (Exception e) {
                    callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                    return;
                }
                callback.onSuccess(request, result);
            }
        }, "oss-put").start();
    }

    private PutObjectResult putObject(PutObjectRequest request) throws Exception {
        File source = new File(request.getUploadFilePath());
        File target = new File(new File(mRoot, request.getBucketName()), request.getObjectKey());
        File dir = target.getParentFile();
        if (!dir.mkdirs() && !dir.isDirectory()) throw new java.io.IOException("cannot create " + dir);
        long total = source.length();
        long done = 0;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progress != null) progress.onProgress(request, done, total);
            }
        }
        return new PutObjectResult(String.format("%032X", new BigInteger(1, md5.digest())));
    }
}
