package com.bririlia.renewableresourcesclient.config

import com.cyretor.qianlibrary.utils.SdCardPathUtils
import java.io.File

/**
 * Where compressed pictures go before they are uploaded.
 */
object PathConfig {
    @JvmStatic
    fun getLuBanPath(): String = File(SdCardPathUtils.getCacheDir(), "luban").apply { mkdirs() }.path
}
