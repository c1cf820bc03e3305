/*
 * Drives the commodity details screen. It fetches a product's details and the receiver address,
 * and it places an order, all through the store remote data source, passing each result or error
 * code and message back to the view. Every request goes through a HttpRequestCallBack whose
 * onStart, onSuccess and onFail update the view. On tokenOverdue each method calls itself again
 * with the same arguments, so the same request is sent once more.
 */
package com.bririlia.renewableresourcesclient.ui.store.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.store.StoreContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 *
 * 商品详情页面的 Presenter
 *
 */

public class CommodityDetailsPresenter implements StoreContract.Commodity.Presenter{

    /**
     * Screen that every callback reports to; set once in the constructor and never replaced.
     */
    private StoreContract.Commodity.View view;
    /**
     * Taken from RepositoryFactory at construction; getProductDetalis, getReceiverAddress and
     * makeOrder all send their requests through this one instance.
     */
    private StoreRemoteDataSource storeRemoteDataSource;

    public CommodityDetailsPresenter(StoreContract.Commodity.View view) {
        this.view = view;
        this.storeRemoteDataSource = RepositoryFactory.getStoreRemoteDataSource();
    }


    @Override
    public void getProductDetalis(@NonNull Long productId) {
        // The loading indicator is shown in onStart and hidden on both success and failure.
        // refreshFinish is also called on both paths, so a pull-to-refresh ends whether or not the
        // details arrive.
        storeRemoteDataSource.getProduct(productId, view.bindLifecycle(), new HttpRequestCallBack<ProductDetalis>() {
            @Override
            public void onSuccess(ProductDetalis productDetalis) {
                view.setLoadingIndicator(false);
                view.refreshFinish();
                view.showProductDetalis(productDetalis);
            }

            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.refreshFinish();
                view.getProductDetalisError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sends the request with the same productId; the new call's onStart shows the
                // indicator again until that call finishes.
                getProductDetalis(productId);
            }
        });
    }

    @Override
    public void getReceiverAddress() {
        // Runs without a loading indicator because onStart does nothing, so the view only hears
        // about the address or the error.
        storeRemoteDataSource.getMallTerminalContact(view.bindLifecycle(), new HttpRequestCallBack<ReceiverAddress>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(ReceiverAddress receiverAddress) {
                view.showReceiverAddress(receiverAddress);
            }

            @Override
            public void onFail(ApiException e) {
                view.getReceiverAddressError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sends the address request unchanged.
                getReceiverAddress();
            }
        });
    }

    @Override
    public void makeOrder(@NonNull Long mallMerchandiseId, @NonNull ReceiverAddress receiverAddress) {
        // Only sendName, sendPhone and address are read from receiverAddress, and they are passed
        // ahead of the merchandise id. The Long delivered on success goes to makeOrderSucceed
        // unchanged.
        storeRemoteDataSource.makeOrder(receiverAddress.getSendName(), receiverAddress.getSendPhone(),
                receiverAddress.getAddress(), mallMerchandiseId, view.bindLifecycle(), new HttpRequestCallBack<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        view.setLoadingIndicator(false);
                        view.makeOrderSucceed(aLong);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        view.setLoadingIndicator(true);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.setLoadingIndicator(false);
                        view.makeOrderError(e.getCode(), e.getMsg());
                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {
                        // Re-sends the order with the same merchandise id and the same receiver
                        // address object.
                        makeOrder(mallMerchandiseId, receiverAddress);
                    }
                });
    }

    /**
     * Loads nothing on start; the view has to call the request methods itself.
     */
    @Override
    public void start() {

    }
}
