/*
 * Loads one exchange order's details by id through the store remote data source and hands the
 * result, or the error code and message, to the view. The loading indicator is raised in onStart
 * and lowered on both outcomes. An expired token causes the same request to be sent again.
 */
package com.bririlia.renewableresourcesclient.ui.store.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.store.StoreContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 *
 * 我的兑换订单详情的 Presenter
 *
 */

public class ConversionDetailsPresenter implements StoreContract.ConversionDetails.Presenter{

    /**
     * Screen that receives the order details or the error; set once in the constructor.
     */
    private StoreContract.ConversionDetails.View view;
    /**
     * Obtained from RepositoryFactory when the presenter is built.
     */
    private StoreRemoteDataSource storeRemoteDataSource;

    public ConversionDetailsPresenter(StoreContract.ConversionDetails.View view) {
        this.view = view;
        this.storeRemoteDataSource = RepositoryFactory.getStoreRemoteDataSource();
    }

    @Override
    public void getProductOrderDetails(@NonNull Long mallTerminalOrderId) {
        storeRemoteDataSource.getTerminalOrderInfo(mallTerminalOrderId, view.bindLifecycle(), new HttpRequestCallBack<ProductOrderDetails>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(ProductOrderDetails productOrderDetails) {
                view.setLoadingIndicator(false);
                view.showProductOrderDetails(productOrderDetails);
            }

            @Override
            public void onFail(ApiException e) {
                // The indicator is cleared before the error is reported, so the view is not left
                // in a loading state after a failure.
                view.setLoadingIndicator(false);
                view.getProductOrderDetailsError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sends the request with the same order id; onStart of the new call shows the
                // indicator again.
                getProductOrderDetails(mallTerminalOrderId);
            }
        });
    }

    /**
     * Does nothing on start; the view must call getProductOrderDetails to load anything.
     */
    @Override
    public void start() {

    }
}
