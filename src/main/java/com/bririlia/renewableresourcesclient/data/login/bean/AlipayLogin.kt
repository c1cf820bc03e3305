/*
 * Request body holding a nullable Alipay id, typed as a BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class AlipayLogin(val alipayId: String?) : BaseBody()
