/*
 * Request body pairing a phone number with its captchaVerifyParam string.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class PhoneNumber(val phone: String, val captchaVerifyParam: String) : BaseBody()
