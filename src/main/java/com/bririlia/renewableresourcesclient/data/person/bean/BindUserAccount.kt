/*
 * Request body with a nullable account id and type; it extends BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.person.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class BindUserAccount(
    val accountId: String?,
    val type: Int?
):BaseBody()
