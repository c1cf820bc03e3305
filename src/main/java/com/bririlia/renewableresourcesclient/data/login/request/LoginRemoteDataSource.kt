/*
 * Wraps each login-related endpoint of loginApi as a call that returns nothing. A method builds
 * the request body from its arguments and hands the request and the caller's LifecycleTransformer
 * to HttpRxObservable.getObservable. It then subscribes a MonitorHttpRxObserver, so callers learn
 * the outcome only through the callback they pass in. The companion object holds app-wide state:
 * the one shared instance, a login token cached in memory and kept under the "LoginToken"
 * preference key, and an in-memory red pocket result.
 */
package com.bririlia.renewableresourcesclient.data.login.request

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLogin
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.OneKeyLoginReq
import com.bririlia.renewableresourcesclient.data.login.bean.Password
import com.bririlia.renewableresourcesclient.data.login.bean.PhoneLoginParameters
import com.bririlia.renewableresourcesclient.data.login.bean.PhoneNumber
import com.bririlia.renewableresourcesclient.data.login.bean.SchoolLoginParameters
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLogin
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLoginResult
import com.bririlia.renewableresourcesclient.data.main.bean.RedPocketResult
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer

/**
 * Single shared instance; every call below wraps one loginApi request with the caller's lifecycle
 * transformer and reports the result through MonitorHttpRxObserver.
 */
class LoginRemoteDataSource private constructor() {

    /**
     * The phone and captchaVerifyParam travel together in one PhoneNumber body, and the callback
     * receives a String result.
     */
    fun sendLoginSms(phone: String,captchaVerifyParam:String,provider: LifecycleTransformer<*>, callBack: ICallBack<String>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.sendLoginSms(PhoneNumber(phone,captchaVerifyParam)), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }

    /**
     * The WeChat and Alipay ids may be null and go unchanged into PhoneLoginParameters next to the
     * phone and SMS code, so the same call serves a plain phone login.
     */
    fun phoneLogin(phone: String, smsCode: String,wechatUnionId: String?,wechatOpenIdApp: String?,alipayId: String?,provider: LifecycleTransformer<*>, callBack: ICallBack<LoginResult>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.phoneLogin(PhoneLoginParameters(phone,smsCode,wechatUnionId,wechatOpenIdApp,alipayId)), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }

    /**
     * Pairs the phone with a password instead of an SMS code, and reports the same LoginResult
     * type as phoneLogin and oneKeyLogin.
     */
    fun schoolLogin(phone: String, password: String, provider: LifecycleTransformer<*>, callBack: ICallBack<LoginResult>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.schoolLogin(SchoolLoginParameters(phone,password)), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }
    /**
     * Sends no body and, like exit, takes an HttpRequestCallBack rather than an ICallBack.
     */
    fun logout(provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<String>){
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.logout(), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }
    /**
     * Has the same shape as logout but calls the separate exit endpoint.
     */
    fun exit(provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<String>){
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.exit(), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }
    /**
     * Passes the caller's WechatLogin through untouched, and the callback receives a
     * WechatLoginResult rather than a LoginResult.
     */
    fun loginByWechat(wechatLogin: WechatLogin, provider: LifecycleTransformer<*>, callBack: ICallBack<WechatLoginResult>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.loginByWechat(wechatLogin), provider
            ).subscribe(
                    MonitorHttpRxObserver(
                            callBack
                    )
            );
        }
    }

    /**
     * Passes the caller's AlipayLogin through untouched, and the callback receives an
     * AlipayLoginResult.
     */
    fun loginByAlipay(alipayLogin: AlipayLogin, provider: LifecycleTransformer<*>, callBack: ICallBack<AlipayLoginResult>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.loginByAlipay(alipayLogin), provider
            ).subscribe(
                    MonitorHttpRxObserver(
                            callBack
                    )
            );
        }
    }

    /**
     * Sends the prepared OneKeyLoginReq as is and reports a LoginResult.
     */
    fun oneKeyLogin(req: OneKeyLoginReq, provider: LifecycleTransformer<*>, callBack: ICallBack<LoginResult>) {
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.oneKeyLogin(req), provider
            ).subscribe(
                    MonitorHttpRxObserver(
                            callBack
                    )
            );
        }
    }
    /**
     * Calls getCanShowSchoolLogin and delivers its Boolean to the callback.
     */
    fun getShowSchoolLogin(provider: LifecycleTransformer<*>, callBack: ICallBack<Boolean>){
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.getCanShowSchoolLogin(), provider
            ).subscribe(
                    MonitorHttpRxObserver(
                            callBack
                    )
            );
        }
    }

    /**
     * The named argument binds the Password body to resetPsd's password parameter.
     */
    fun resetPsd(password: Password, provider: LifecycleTransformer<*>,callBack: ICallBack<String>){
        ApiFactory.instance.loginApi.let {
            HttpRxObservable.getObservable(
                it?.resetPsd(password = password), provider
            ).subscribe(
                MonitorHttpRxObserver(
                    callBack
                )
            );
        }
    }
    /**
     * Kotlin initialises a nested object on first access, so the one shared instance is built only
     * when instance is first read.
     */
    private object SingletonHolder {
        val holder = LoginRemoteDataSource()
    }

    companion object {
        val instance = SingletonHolder.holder
        // Falls back to the token persisted in SharedPreferences when none is held in memory
        var token:String = ""
            get() {
                // When the stored value is also empty, field stays empty, so every later read goes
                // back to SPUtils until a non-empty token is set.
                if (TextUtils.isEmpty(field)){
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("LoginToken"))){
                        field = SPUtils.getInstance().getString("LoginToken")
                    }
                }
                return field
            }
            set(value) {
                // Each assignment is written through at once. Setting "" wipes the stored copy
                // too, so the next read after a restart returns "".
                field = value
                SPUtils.getInstance().put("LoginToken",field)
            }
        /**
         * Unlike token, this value lives only in memory and is null again in a new process.
         */
        var redPocket:RedPocketResult?= null
    }
}
