/*
 * Loads pages of system messages and marks single messages as read for the system message view.
 * getMessageList treats a null id as a first load, which shows and hides the loading indicator and
 * reports an empty result as empty data. A non-null id means loading more from that id: its
 * results are added with the more flag, and its errors go to a separate view callback. read
 * forwards a Read request and reports the request's id back on success.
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

/**
 * 系统消息
 */
class SystemMessagePresenter constructor(val view: HomeContract.SystemMessageView.View) :
    HomeContract.SystemMessageView.Presenter {
    private val homeRemoteDataSource: HomeRemoteDataSource? by lazy {
        RequestFactory.getInstance().homeRemoteDataSource
    }

    override fun getMessageList(id: Long?) {
        homeRemoteDataSource?.getMessageList(id, 0, view.bindLifecycle(),
            object : HttpRequestCallBack<List<Message>>() {
                override fun onStart(d: Disposable) {
                    // Only a first load shows the indicator, so loading more does not cover the
                    // screen.
                    if (id == null)
                        view.setLoadingIndicator(true)
                }

                override fun onSuccess(response: List<Message>?) {

                    // isMore equals id != null; for example, getMessageList(null) takes the
                    // first-load branches and getMessageList(42) takes the load-more ones.
                    var isMore = false
                    if (id != null)
                        isMore = true
                    if (!isMore)
                        view.setLoadingIndicator(false)
                    if (response.isNullOrEmpty()) {
                        //哪里来的数据返回去哪里
                        if (isMore) {
                            view.loadAllMessageList()
                        } else {
                            // An empty first load replaces the list with an empty mutable list
                            // before the empty state is shown.
                            view?.showMessageList(mutableListOf())
                            view.emptyData()
                        }
                    } else {
                        view.showMessageList(response, isMore)
                        // With 7 messages the list is shown and then marked fully loaded; with 10,
                        // further loading stays open.
                        if (response.size < 10) view.loadAllMessageList()

                    }
                }

                override fun onFail(apiException: ApiException) {
                    // Load-more errors skip the indicator, since none was shown for them.
                    if (id != null) {
                        apiException.apply {
                            view?.loadMoreMessageListError(code, msg)
                        }

                    } else {
                        view.setLoadingIndicator(false)
                        apiException.apply {
                            view.requestError(code, msg)

                        }
                    }
                    // Logging runs for both first-load and load-more failures.
                    apiException.apply {
                        ExceptionUtils.printException(this, code, msg)
                    }
                }
            })
    }

    override fun read(read: Read) {
        homeRemoteDataSource?.readMessage(read, view.bindLifecycle(),
            object : HttpRequestCallBack<String>() {
                override fun onStart(d: Disposable) {

                }

                override fun onSuccess(response: String?) {
                    // Reports the id from the Read request, not the String response, which is
                    // ignored.
                    view.readSucceed(read.id)
                }

                override fun onFail(apiException: ApiException) {
                    apiException.apply {
                        view.requestError(code, msg)
                        ExceptionUtils.printException(this, code, msg)

                    }
                }
            })
    }
}
