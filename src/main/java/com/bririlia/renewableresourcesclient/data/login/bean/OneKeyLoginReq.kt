/*
 * Request body holding one nullable accessToken, typed as a BaseBody.
 */
package com.bririlia.renewableresourcesclient.data.login.bean

import com.bririlia.renewableresourcesclient.api.BaseBody

data class OneKeyLoginReq(val accessToken: String?) : BaseBody()
