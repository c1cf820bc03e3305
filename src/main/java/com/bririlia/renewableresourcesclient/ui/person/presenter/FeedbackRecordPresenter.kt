/*
 * Loads the user's past feedback entries and hands them to the view in a single request. There is
 * no paging. The person data source is fetched lazily, and success always gives the view a
 * non-null list. Failure is shown through `requestError` and logged.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils

import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * 用户反馈问题记录Presenter
 */
class FeedbackRecordPresenter(val view: PersonContract.FeedbackRecordView.View): PersonContract.FeedbackRecordView.Presenter {
    /**
     * This is resolved from `RequestFactory` on first access. If it is null,
     * `getFeedbackRecordList` does nothing.
     */
    private val personRemoteDataSource by lazy { RequestFactory.getInstance().getPersonRemoteDataSource() }

    /**
     * 获取用户反馈问题记录列表
     */
    override fun getFeedbackRecordList() {
        personRemoteDataSource?.let {
            it.getFeedbackList(
                    view.bindLifecycle(),
                    object : HttpRequestCallBack<List<FeedbackRecord>>() {
                        override fun onStart(d: Disposable) {
                        }

                        override fun onSuccess(response: List<FeedbackRecord>?) {
                            // A null or empty response becomes a new empty `ArrayList`, so the
                            // view never receives null and can show its empty state.
                            if (response.isNullOrEmpty()) {
                                view.showFeedbackRecordList(ArrayList())
                            } else {
                                view.showFeedbackRecordList(response)
                            }
                        }

                        // The view is told about the error before it is logged.
                        override fun onFail(apiException: ApiException) {
                            view.requestError(apiException.code, apiException.msg)
                            ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                        }

                    }
            )
        }
    }
}
