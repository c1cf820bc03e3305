/*
 * Asks the server to log out or to exit through the login data source, each request bound to the
 * view's lifecycle. Both paths report the same way: success calls view.logoutSucceed, and failure
 * calls view.logoutError with the error code and message, which are also logged. The String
 * response body is never read. When RequestFactory returns no data source, nothing is sent and the
 * view gets no callback.
 */
package com.bririlia.renewableresourcesclient.ui.login.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class SettingPresenter(val view: LoginContract.Setting.View) : LoginContract.Setting.Presenter {

    private val loginRemoteDataSource: LoginRemoteDataSource? by lazy {
        RequestFactory.instance.getLoginRemoteDataSource()
    }

    override fun logout() {
        loginRemoteDataSource?.logout(view.bindLifecycle(), object : HttpRequestCallBack<String>() {
            override fun onStart(d: Disposable) {

            }

            override fun onSuccess(response: String?) {
                view.logoutSucceed()
            }

            override fun onFail(e: ApiException) {
                view.logoutError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

        })
    }

    override fun exit() {
        // Differs from logout only in the data-source call. It reuses logoutSucceed and
        // logoutError, so the view cannot tell the two results apart.
        loginRemoteDataSource?.exit(view.bindLifecycle(), object : HttpRequestCallBack<String>() {
            override fun onStart(d: Disposable) {

            }

            override fun onSuccess(response: String?) {
                view.logoutSucceed()
            }

            override fun onFail(e: ApiException) {
                view.logoutError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

        })
    }


}
