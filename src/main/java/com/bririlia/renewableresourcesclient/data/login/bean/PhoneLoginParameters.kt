/*
 * Phone and SMS-code login request; its var id fields can be set after construction,
 * phoneSystemTag defaults to 1 and jpushRegistrationId defaults to "0".
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class PhoneLoginParameters(
    val phone: String,
    val smsCode: String,
    var wechatUnionId: String? = null,
    var wechatOpenIdApp: String? = null,
    var alipayId: String? = null,
    val phoneSystemTag: Int? = 1,
    var jpushRegistrationId: String? = "0"
) : BaseBody()
