// Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider): source of access keys.
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
