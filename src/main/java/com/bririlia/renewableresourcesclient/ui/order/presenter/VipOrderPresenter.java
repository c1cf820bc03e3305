/*
 * Drives a paged list of VIP orders for its view. getOrderList loads or refreshes the first page
 * and loadMoreOrderList fetches the next one. Paging state lives in the OrderRemoteDataSource from
 * RepositoryFactory, which receives isRefresh. After each successful page it is asked whether
 * every order is loaded, and if so the view gets loadAllOrderList. Both methods call themselves
 * again when the token is reported overdue.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.order.OrderContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class VipOrderPresenter implements OrderContract.VipOrder.Presenter {

    private OrderContract.VipOrder.View view;
    private OrderRemoteDataSource orderRemoteDataSource;

    public VipOrderPresenter(OrderContract.VipOrder.View view) {
        this.view = view;
        orderRemoteDataSource = RepositoryFactory.getOrderRemoteDataSource();
    }

    @Override
    public void getOrderList(final boolean isRefresh) {
        // isRefresh is forwarded to the data source as well, not only used to choose the feedback
        // below.
        orderRemoteDataSource.getVipOrderList(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<VipOrderList>>() {
            @Override
            public void onStart(Disposable disposable) {
                // Only a non-refresh load shows the loading indicator. On success or failure the
                // matching branch either hides it or calls refreshFinish, so each opened indicator
                // is closed once.
                if (!isRefresh){
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(List<VipOrderList> vipOrderLists) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else{
                    view.refreshFinish();
                }
                view.showOrderList(vipOrderLists);
                // Checked after showOrderList, so the view already has the page when it is told
                // that nothing more remains.
                if (orderRemoteDataSource.isLoadAllVipOrderList()){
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
        // No indicator is shown for loading more. Failures go to loadMoreOrderListError rather
        // than getOrderListError, so the view can tell a failed next page from a failed first
        // load.
        orderRemoteDataSource.loadMoreVipOrderList(view.bindLifecycle(), new HttpRequestCallBack<List<VipOrderList>>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<VipOrderList> vipOrderLists) {
                view.showOrderList(vipOrderLists);
                if (orderRemoteDataSource.isLoadAllVipOrderList()){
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
                // Retries through loadMoreOrderList itself, which takes no arguments, so the retry
                // uses whatever paging state the data source holds at that moment.
                loadMoreOrderList();
            }
        });
    }

    @Override
    public void start() {

    }
}
