/*
 * Request body holding a nullable WeChat union id, typed as a BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class WechatLogin(val wechatUnionId: String?) : BaseBody()
