/*
 * Runs phone login by SMS code in two steps: sendLoginSms asks the server for a code, then login
 * sends the phone, the code and optional third-party ids. Both report back to the view through
 * success and error callbacks, and each failure is logged after the view is told. A login counts
 * only when the response carries a token, which is stored in LoginRemoteDataSource before the view
 * hears of success.
 */
package com.bririlia.renewableresourcesclient.ui.login.presenter

import android.content.Context
import android.text.TextUtils
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 短信验证码登录：PhoneCodeFragment 与 BindingFragment 共用。
 */
class LoginPresenter(val view: LoginContract.Login.View) : LoginContract.Login.Presenter {

    /**
     * Fetched from the RequestFactory singleton on first use; a null source makes both calls send
     * nothing.
     */
    private val loginRemoteDataSource: LoginRemoteDataSource? by lazy {
        RequestFactory.getInstance().loginRemoteDataSource
    }

    /**
     * No captcha service is joined to this build, so the request carries an empty
     * captchaVerifyParam.
     */
    override fun sendLoginSms(activity: Context, phone: String) {
        loginRemoteDataSource?.sendLoginSms(phone, "", view.bindLifecycle(), object : HttpRequestCallBack<String>() {
            override fun onStart(d: Disposable) {
            }

            override fun onSuccess(response: String?) {
                view.sendLoginSmsSucceed()
            }

            override fun onFail(e: ApiException) {
                view.sendLoginSmsError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }

    /**
     * The WeChat and Alipay ids may be null and are passed to phoneLogin unchanged.
     */
    override fun login(phone: String, smsCode: String, wechatUnionId: String?, wechatOpenIdApp: String?, alipayId: String?) {
        loginRemoteDataSource?.phoneLogin(phone, smsCode, wechatUnionId, wechatOpenIdApp, alipayId, view.bindLifecycle(), object : HttpRequestCallBack<LoginResult>() {
            override fun onStart(d: Disposable) {
            }

            override fun onSuccess(response: LoginResult?) {
                // A null response or an empty token is treated as a failure with code -1, even
                // though the request itself succeeded.
                if (response != null && !TextUtils.isEmpty(response.token)) {
                    // The token is stored first, then LoginStateListener.checkLogin runs, then the
                    // view is told.
                    LoginRemoteDataSource.token = response.token
                    LoginStateListener.checkLogin()
                    view.loginSucceed()
                } else {
                    view.loginError(-1, "登入失败")
                }
            }

            override fun onFail(e: ApiException) {
                view.loginError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }
}
