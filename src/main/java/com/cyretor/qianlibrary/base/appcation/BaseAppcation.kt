package com.cyretor.qianlibrary.base.appcation

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * The library's Application: keeps the instance and starts utilcode, whose SPUtils, ToastUtils and
 * the like need it.
 */
open class BaseAppcation : Application() {

    companion object {
        private lateinit var instance: BaseAppcation

        @JvmStatic
        fun getInstance() = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
    }
}
