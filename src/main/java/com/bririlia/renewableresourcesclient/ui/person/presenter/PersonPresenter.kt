/*
 * Loads the personal-centre page data and the currency info for the person view. Both requests
 * share one lazily obtained PersonRemoteDataSource and follow the same path: the view's lifecycle
 * binding and a callback go to the data source. The callback then forwards a success to the
 * matching view method, or a failure to requestError with ExceptionUtils logging. The two calls
 * are independent and can be made in any order.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.UserInfo
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class PersonPresenter(val view: PersonContract.PersonView.View) : PersonContract.PersonView.Presenter{

    /**
     * 个人中心信息
     */
    private val personRemoteDataSource: PersonRemoteDataSource? by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    override fun getUserPageInfo() {
        personRemoteDataSource?.getUserPageInfo(view.bindLifecycle(),object :HttpRequestCallBack<UserInfo>(){
            // This is left empty, so no loading indicator is shown for this request.
            override fun onStart(d: Disposable) {
            }

            // A null response is forwarded unchanged, so showUserPageInfo must handle it.
            override fun onSuccess(response: UserInfo?) {
                view.showUserPageInfo(response)
            }

            // The view is told first and the error is logged after, with the same code and message
            // used for both.
            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }

    override fun getCurrencyInfo() {
        personRemoteDataSource?.getCurrencyInfo(view.bindLifecycle(),object :HttpRequestCallBack<CurrencyInfo>(){
            override fun onStart(d: Disposable) {
            }

            override fun onSuccess(response: CurrencyInfo?) {
                view.onGetCurrencyInfo(response)
            }

            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }

}
