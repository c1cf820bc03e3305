/*
 * Carries three nullable strings: access key id, access key secret and security token.
 */
package com.bririlia.renewableresourcesclient.data.common.bean

data class AliOssKey(
    val accessKeyId:String?,
    val accessKeySecret:String?,
    val securityToken:String?
)
