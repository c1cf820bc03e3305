/*
 * Request body carrying a phone and a password, both non-null.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class SchoolLoginParameters(val phone: String, val password: String) : BaseBody()
