/*
 * Sends a school login with phone and password through the login data source and reports the
 * outcome to the view. The request is tied to the view's lifecycle through bindLifecycle. On
 * success it stores the returned token, calls LoginStateListener.checkLogin, saves the phone under
 * "account" in SPUtils and only then tells the view. On failure it hands the error code and
 * message to the view and logs them.
 */
package com.bririlia.renewableresourcesclient.ui.login.presenter

import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class SchoolLoginPresenter(val view: LoginContract.SchoolLogin.View) :
    LoginContract.SchoolLogin.Presenter {

    /**
     * Resolved on first use from RequestFactory. If it is null, login sends nothing and the view
     * gets no callback at all.
     */
    private val loginRemoteDataSource: LoginRemoteDataSource? by lazy {
        RequestFactory.instance.getLoginRemoteDataSource()
    }

    override fun login(phone: String, password: String) {
        loginRemoteDataSource?.schoolLogin(
            phone,
            password,
            view.bindLifecycle(),
            object : HttpRequestCallBack<LoginResult>() {
                override fun onStart(d: Disposable) {
                }

                override fun onSuccess(result: LoginResult?) {
                    // A null result or null token stores an empty string, and the steps below
                    // still run. The token is written before checkLogin is called, so that call
                    // runs after it is set.
                    LoginRemoteDataSource.token = result?.token ?: ""
                    LoginStateListener.checkLogin()
                    SPUtils.getInstance().put("account", phone)
                    view.loginSucceed()
                }

                override fun onFail(e: ApiException) {
                    view.loginError(e.code, e.msg)
                    ExceptionUtils.printException(e, e.code, e.msg)
                }

            })
    }
}
