/*
 * Holds the app-wide logged-in flag, which is true when LoginRemoteDataSource.token is non-empty,
 * and passes changes on to registered ILoginStateListener instances. init registers this object
 * with MonitorHttpRxObserver, so a token-expiry callback clears the token and notifies every
 * listener.
 */
package com.bririlia.renewableresourcesclient

import android.text.TextUtils
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.ISubscriber
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver

/**
 * 检查登录状态
 *
 */
object LoginStateListener: ISubscriber{

    private val listeners = mutableListOf<ILoginStateListener>()
    /**
     * The JvmName keeps the generated property getter from clashing with the isLogin() function on
     * the JVM.
     */
    @get:JvmName("isLoginValue")
    var isLogin = !TextUtils.isEmpty(LoginRemoteDataSource.token)
    var SDKInited: Boolean = false

    fun init(){
        MonitorHttpRxObserver.register(this)
        isLogin = !LoginRemoteDataSource.token.isNullOrBlank()
    }


    fun isLogin() = isLogin

    /**
     * Recomputes the flag and notifies every listener, even when the value has not changed.
     */
    fun checkLogin() {
        isLogin = !TextUtils.isEmpty(LoginRemoteDataSource.token)
        listeners.forEach{
            if(it!=null) it.stateChange(isLogin)
        }
    }


    override fun tokenOverdue(e: ApiException) {
        // The expired token is dropped, so isLogin and every listener read logged out.
        LoginRemoteDataSource.token = ""
        checkLogin()
    }


    fun register(listener: ILoginStateListener) {
        // Duplicate registrations are ignored, so each listener is called once per check.
        if(!listeners.contains(listener)){
            listeners.add(listener)
        }
    }

    fun unRegister(listener: ILoginStateListener) {
        if(listeners.contains(listener)){
            listeners.remove(listener)
        }
    }


    fun removeAllRegister(){
        listeners.clear()
    }


}
