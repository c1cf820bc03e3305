/*
 * Loads the personal message list in pages and marks single messages as read. A null id means a
 * first load, which drives the full loading indicator and the empty-state view. A non-null id
 * means a load-more call: its results are passed to showMessageList with the load-more flag set,
 * and its errors go to a separate load-more error callback. A short or empty result tells the view
 * that everything is loaded.
 */
package com.bririlia.renewableresourcesclient.ui.home.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.home.bean.Message
import com.bririlia.renewableresourcesclient.data.home.bean.Read
import com.bririlia.renewableresourcesclient.data.home.request.HomeRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.home.HomeContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class PersonalMessagePresenter(val view: HomeContract.PersonalMessageView.View) :
    HomeContract.PersonalMessageView.Presenter {

    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }

    override fun getMessageList(id: Long?) {
        // The second argument is always 1 here; only id differs between a first load and a
        // load-more call.
        homeRemoteDataSource?.getMessageList(id, 1, view.bindLifecycle(),
            object : HttpRequestCallBack<List<Message>>() {
                override fun onStart(d: Disposable) {
                    if (id == null) {
                        view.setLoadingIndicator(true)
                    }
                }

                // Example: a first load with 3 messages hides the indicator, shows them, and then
                // calls loadAllMessageList because 3 is under 10. A load-more call with a null or
                // empty response only calls loadAllMessageList.
                override fun onSuccess(response: List<Message>?) {
                    val isLoadMore: Boolean = id != null
                    if (!isLoadMore)
                        view.setLoadingIndicator(false)
                    if (response.isNullOrEmpty())
                        if (isLoadMore) {
                            //加载更多但已经没有更多数据了
                            view.loadAllMessageList()
                        } else {
                            view.showMessageList(ArrayList())
                            view.emptyData()
                        }
                    else {
                        view.showMessageList(response, isLoadMore)
                        // A result of 10 or more messages does not call loadAllMessageList, so the
                        // view may request another page.
                        if (response.size < 10) {
                            view.loadAllMessageList()
                        }
                    }

                }

                override fun onFail(apiException: ApiException) {
                    if (id != null) { //加载更多失败
                        view.loadMoreMessageListError(apiException.code, apiException.msg)
                    } else {
                        // A first-load failure must also hide the indicator that onStart showed; a
                        // load-more failure never showed it.
                        view.setLoadingIndicator(false)
                        view.requestError(apiException.code, apiException.msg)
                    }
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            })
    }

    override fun read(read: Read) {
        homeRemoteDataSource?.readMessage(read, view.bindLifecycle(),
            object : HttpRequestCallBack<String>() {
                override fun onSuccess(response: String?) {
                    // The id comes from the Read object that was sent, not from the String
                    // response, which is ignored.
                    view.readSucceed(read.id)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {

                }
            })
    }
}
