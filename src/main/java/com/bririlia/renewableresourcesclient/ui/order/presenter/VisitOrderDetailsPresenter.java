/*
 * Loads one visit order's details by id and passes them to its view. There is no refresh mode:
 * onStart shows the loading indicator, and onSuccess and onFail hide it before handing on the
 * details or the error code and message. tokenOverdue reissues the request with the same id.
 */
package com.bririlia.renewableresourcesclient.ui.order.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.source.remote.OrderRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.order.OrderContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class VisitOrderDetailsPresenter implements OrderContract.VisitOrderDetailsView.Presenter {

    private OrderContract.VisitOrderDetailsView.View view;
    private OrderRemoteDataSource orderRemoteDataSource;

    public VisitOrderDetailsPresenter(OrderContract.VisitOrderDetailsView.View view) {
        this.view = view;
        orderRemoteDataSource = RepositoryFactory.getOrderRemoteDataSource();
    }

    @Override
    public void getOrderDetails(@NonNull Long orderId) {
        orderRemoteDataSource.getVisitOrderDetails(orderId, view.bindLifecycle(), new HttpRequestCallBack<VisitOrderDetails>() {
            @Override
            public void onStart(Disposable disposable) {
                // Shown on every request, including retries made from tokenOverdue.
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(VisitOrderDetails visitOrderDetails) {
                view.setLoadingIndicator(false);
                view.showOrderDetails(visitOrderDetails);
            }

            @Override
            public void onFail(ApiException e) {
                // Hidden before the error is reported and logged, so the view's error handling
                // does not run with the indicator still up.
                view.setLoadingIndicator(false);
                view.getOrderDetailsError(e.getCode(),e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Reissues the request for the same orderId through getOrderDetails, which builds
                // a new callback.
                getOrderDetails(orderId);
            }
        });
    }

    @Override
    public void start() {

    }
}
