/*
 * Loads the withdrawal record list one page at a time. A null id requests the first page, and any
 * non-null id is treated as a load-more request. Results go to the view, which is told when there
 * is nothing more to load.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord
import com.bririlia.renewableresourcesclient.ui.person.PersonContract.WithdrawalRecordView
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class WithdrawalRecordPresenter(val view: WithdrawalRecordView.View) :
    WithdrawalRecordView.Presenter {
    private val personRemoteDataSource by lazy { RequestFactory.instance.personRemoteDataSource }
    override fun getWithdrawalRecordList(id: Long?) {
        personRemoteDataSource?.getWithdrawalRecord(
            id,
            view.bindLifecycle(),
            object : HttpRequestCallBack<List<WithdrawalRecord>>() {
                override fun onSuccess(list: List<WithdrawalRecord>?) {
                    // For example, a non-null id returning 7 records appends them and then signals
                    // the end, because 7 is below 10. An empty load-more result only signals the
                    // end.
                    val isLoadMore = id != null
                    if (list.isNullOrEmpty()) {
                        if (isLoadMore) {
                            view.loadAllWithdrawalRecordList()
                        } else {
                            // An empty first page still shows an empty list, so the view clears
                            // any previous rows.
                            view.showWithdrawalRecordList(arrayListOf())
                        }
                    } else {
                        view.showWithdrawalRecordList(list, isLoadMore)
                        if (list.size < 10) {
                            view.loadAllWithdrawalRecordList()
                        }
                    }
                }

                override fun onFail(apiException: ApiException) {
                    // Load-more failures go to a separate view method so the records already shown
                    // stay in place.
                    if (id != null) {
                        view.loadMoreWithdrawalRecordListError(
                            apiException.code,
                            apiException.msg
                        )
                    } else {
                        view.requestError(apiException.code, apiException.msg)
                    }
                    ExceptionUtils.printException(
                        apiException,
                        apiException.code,
                        apiException.msg
                    )
                }

                override fun onStart(d: Disposable) {}
            })
    }

}
