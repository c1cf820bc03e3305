// Stand-in for Aliyun OSS (com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider):
// temporary (STS) access keys, kept as given.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    public final String accessKeyId;
    public final String secretKeyId;
    public final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
