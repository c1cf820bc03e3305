/*
 * Request body pairing the old and new password strings, both non-null.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class Password(val oldPassword: String, val newPassword: String) : BaseBody()
