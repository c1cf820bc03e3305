/*
 * Loads the user's currency summary and a paged list of trading records from the person remote
 * data source and drives the view's list states. One request serves three cases: a refresh (no
 * id), the next page after an id, and a date-filtered query (non-empty queryTime). Both callbacks
 * apply the same id and queryTime test.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import android.text.TextUtils
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import io.reactivex.rxjava3.disposables.Disposable

class CurrencyPresenter(val view: PersonContract.Currency.View) :
    PersonContract.Currency.Presenter {

    private val commonRemoteDataSource by lazy {
        RequestFactory.getInstance().commonRemoteDataSource
    }

    private val personRemoteDataSource by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }

    /**
     * Skipped, with no callback, when the lazily resolved data source is null; the response may be
     * null and goes straight to showCurrencyInfo.
     */
    override fun getCurrencyInfo() {
        personRemoteDataSource?.getCurrencyInfo(
            view.bindLifecycle(),
            object : HttpRequestCallBack<CurrencyInfo>() {
                override fun onStart(d: Disposable) {

                }

                override fun onSuccess(response: CurrencyInfo?) {
                    view.showCurrencyInfo(response)
                }

                override fun onFail(apiException: ApiException) {
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(
                        apiException,
                        apiException.code,
                        apiException.msg
                    )
                }
            })
    }

    override fun getTradingRecordList(id: Long?, queryTime: String?) {
        personRemoteDataSource?.getTradingRecordList(id, queryTime, view.bindLifecycle(),
            object : HttpRequestCallBack<List<TradingRecordList>>() {
                override fun onStart(d: Disposable) {

                }

                override fun onSuccess(response: List<TradingRecordList>?) {
                    view.refreshFinish()
                    // TextUtils.isEmpty treats null and a zero-length string alike; for example id
                    // = 42 with queryTime null is a load-more, while id = 42 with any non-empty
                    // queryTime is not.
                    val isLoadMore = (id != null && TextUtils.isEmpty(queryTime))
                    // An empty load-more page means the end was reached, so existing rows stay; an
                    // empty refresh clears the list and shows the empty state.
                    if (response.isNullOrEmpty()){
                        if (isLoadMore){ //加载更多时数据为空
                            view.loadAllTradingRecordList()
                        }else{
                            view.showTradingRecordList(arrayListOf())
                            view.emptyData()
                        }
                    }else{
                        view.showTradingRecordList(response, isLoadMore)
                        // Fewer than 10 rows means the last page; for example 7 rows after id 42
                        // are appended and the list is marked complete, while 10 rows leave
                        // loading open. A date-filtered result is always treated as complete.
                        if (response.size < 10 || !TextUtils.isEmpty(queryTime)) {
                            view.loadAllTradingRecordList()
                        }
                    }

                }

                override fun onFail(apiException: ApiException) {
                    // A failed page after an id with no date filter keeps the loaded rows and reports a
                    // load-more error; any other failed load ends the refresh and reports normally.
                    if (id != null && TextUtils.isEmpty(queryTime)) {
                        view.loadMoreTradingRecordListError(apiException.code, apiException.msg)
                    } else {
                        view.refreshFinish()
                        view.requestError(apiException.code, apiException.msg)
                    }
                    ExceptionUtils.printException(
                        apiException,
                        apiException.code,
                        apiException.msg
                    )
                }
            })
    }
}
