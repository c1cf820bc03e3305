/*
 * Loads one VIP order's details for its view through the shared order remote data source, and
 * picks the feedback by whether the load is a pull-to-refresh. The callback passed to
 * getVipOrderDetails does the work. onStart may show the loading indicator, onSuccess and onFail
 * close whichever feedback was opened and then hand the details or the error code and message to
 * the view, and tokenOverdue reissues the same request.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.order.OrderContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class VipOrderDetailsPresenter implements OrderContract.VipOrderDetailsView.Presenter {

    /**
     * Held for the presenter's whole lifetime; it also supplies the lifecycle binding sent with
     * each request.
     */
    private OrderContract.VipOrderDetailsView.View view;
    private OrderRemoteDataSource orderRemoteDataSource;

    public VipOrderDetailsPresenter(OrderContract.VipOrderDetailsView.View view) {
        this.view = view;
        orderRemoteDataSource = RepositoryFactory.getOrderRemoteDataSource();
    }

    @Override
    public void getOrderDetails(final boolean isRefresh,@NonNull Long orderId) {
        orderRemoteDataSource.getVipOrderDetails(orderId, view.bindLifecycle(), new HttpRequestCallBack<VipOrderDetails>() {
            @Override
            public void onStart(Disposable disposable) {
                // With isRefresh true, no loading indicator is shown here and refreshFinish is
                // called at the end instead. The branches in onSuccess and onFail must stay in
                // step with this one, or an indicator is left open.
                if (!isRefresh){
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(VipOrderDetails vipOrderDetails) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else{
                    view.refreshFinish();
                }
                view.showOrderDetails(vipOrderDetails);
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else{
                    view.refreshFinish();
                }
                // The view is told first, then the same code and message are logged.
                view.getOrderDetailsError(e.getCode(),e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // When the token has expired, the request is issued again with the same isRefresh
                // flag, so the same kind of feedback is used.
                getOrderDetails(isRefresh,orderId);
            }
        });
    }

    @Override
    public void start() {

    }
}
