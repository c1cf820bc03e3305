package com.bririlia.renewableresourcesclient.app

import android.content.Context
import com.bririlia.renewableresourcesclient.JPush.PushHandler
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.config.RequestConfigClass
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.appcation.BaseAppcation
import com.cyretor.qianlibrary.http.rx_http.config.DefaultRetrofitConfigKey
import com.cyretor.qianlibrary.http.rx_http.config.RetrofitConfigUtils
import com.tencent.mm.opensdk.openapi.IWXAPI

class App : BaseAppcation() {
    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var context: Context

        /**
         * The application, as the older Java callers ask for it.
         */
        @JvmStatic
        fun getInstance() = context
        var isStarted: Boolean = false

        lateinit var  myPackageName : String
        /**
         * Assigned in onCreate. msgApi is not; reading it before something assigns it throws.
         */
        lateinit var pushHandler: PushHandler
        lateinit var msgApi: IWXAPI
    }


    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        myPackageName = context.packageName
        pushHandler = PushHandler().apply { init(context) }
        // Registers RequestConfigClass under the default key, so it supplies the root URL for
        // those requests.
        RetrofitConfigUtils.Instance.register(DefaultRetrofitConfigKey, RequestConfigClass())
        // Token expiry on any request reaches the login state's listeners
        LoginStateListener.init()
        // Logging is switched off entirely
        Logger.addLogAdapter(object : AndroidLogAdapter() {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }
}
