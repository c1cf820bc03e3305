/*
 * Sends a changed password through the login data source and reports the outcome to the view:
 * changeSucceed on success, or changeError with the server's code and message on failure, which is
 * then also logged.
 */
package com.bririlia.renewableresourcesclient.ui.login.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.login.bean.Password
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 校园账号修改密码。
 */
class ChangePasswordPresenter(val view: LoginContract.ChangePasswordView.View) :
    LoginContract.ChangePasswordView.Presenter {

    /**
     * Fetched from the RequestFactory singleton on first use; if it is null, change sends nothing
     * and the view gets no callback.
     */
    private val loginRemoteDataSource: LoginRemoteDataSource? by lazy {
        RequestFactory.getInstance().loginRemoteDataSource
    }

    override fun change(password: Password) {
        // The request is bound to the view's lifecycle transformer, so it is cut when the view
        // goes away.
        loginRemoteDataSource?.resetPsd(password, view.bindLifecycle(), object : HttpRequestCallBack<String>() {
            override fun onStart(d: Disposable) {
            }

            // The response body is ignored; only success matters.
            override fun onSuccess(response: String?) {
                view.changeSucceed()
            }

            override fun onFail(e: ApiException) {
                view.changeError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }
}
