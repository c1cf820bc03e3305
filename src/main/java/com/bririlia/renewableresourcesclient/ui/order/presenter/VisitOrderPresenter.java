/*
 * Drives a paged list of visit orders for its view. getOrderList loads or refreshes the first page
 * and loadMoreOrderList fetches the next one. Paging state is kept by the shared
 * OrderRemoteDataSource, which receives isRefresh. After each successful page
 * isLoadAllVisitOrderList decides whether the view is told through loadAllOrderList that no more
 * pages remain. When the token is reported overdue, each method repeats its own call.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.order.OrderContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class VisitOrderPresenter implements OrderContract.VisitOrder.Presenter {

    private OrderContract.VisitOrder.View view;
    private OrderRemoteDataSource orderRemoteDataSource;

    public VisitOrderPresenter(OrderContract.VisitOrder.View view) {
        this.view = view;
        orderRemoteDataSource = RepositoryFactory.getOrderRemoteDataSource();
    }

    @Override
    public void getOrderList(final boolean isRefresh) {
        // isRefresh goes to the data source too, besides selecting which feedback the callback
        // gives.
        orderRemoteDataSource.getVisitOrderList(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<VisitOrderList>>() {
            @Override
            public void onStart(Disposable disposable) {
                // A refresh skips the loading indicator. Success and failure then either hide the
                // indicator or call refreshFinish, matching the choice made here.
                if (!isRefresh){
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(List<VisitOrderList> visitOrderLists) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else{
                    view.refreshFinish();
                }
                view.showOrderList(visitOrderLists);
                // Asked after the page is shown, so the view has the last page before the
                // end-of-list signal.
                if (orderRemoteDataSource.isLoadAllVisitOrderList()){
                    view.loadAllOrderList();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else{
                    view.refreshFinish();
                }
                view.getOrderListError(e.getCode(),e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getOrderList(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreOrderList() {
        // Loading more has no start feedback. Its failures go to loadMoreOrderListError, keeping
        // them apart from first-page errors.
        orderRemoteDataSource.loadMoreVisitOrderList(view.bindLifecycle(), new HttpRequestCallBack<List<VisitOrderList>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<VisitOrderList> orderLists) {
                view.showOrderList(orderLists);
                // The same end-of-list check as a first load, so reaching the end on any page
                // stops further paging in the view.
                if (orderRemoteDataSource.isLoadAllVisitOrderList()){
                    view.loadAllOrderList();
                }
            }

            @Override
            public void onFail(ApiException e) {
                view.loadMoreOrderListError(e.getCode(),e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Repeats the load-more call without arguments, relying on the data source's
                // current paging state.
                loadMoreOrderList();
            }
        });
    }

    @Override
    public void start() {

    }
}
