/*
 * Feeds a paged list of exchange orders to the view. listProductOrderFirstScreen loads the first
 * page, either as an initial load with a loading indicator or as a pull-to-refresh.
 * loadMoreProductOrder adds later pages. Neither method passes a page position, so paging is left
 * to the data source, and its isLoadAllProductOrderList is checked after each successful batch.
 * First-page and later-page errors go to separate view methods, and an expired token makes each
 * method send its request again.
 */
package com.bririlia.renewableresourcesclient.ui.store.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.store.StoreContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 *
 * 我的兑换页面的 Presenter
 *
 */

public class ConversionPresenter implements StoreContract.Conversion.Presenter{

    private StoreContract.Conversion.View view;
    private StoreRemoteDataSource storeRemoteDataSource;

    public ConversionPresenter(StoreContract.Conversion.View view) {
        this.view = view;
        this.storeRemoteDataSource = RepositoryFactory.getStoreRemoteDataSource();
    }

    @Override
    public void listProductOrderFirstScreen(boolean isRefresh) {
        // isRefresh selects the feedback. With false, onStart shows the loading indicator and the
        // end of the call hides it. With true, no indicator is shown and refreshFinish is called
        // instead, in both onSuccess and onFail.
        storeRemoteDataSource.listTerminalOrderFirstScreen(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<ProductOrderList>>() {
            @Override
            public void onStart(Disposable d) {
                if (!isRefresh) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(List<ProductOrderList> productOrderLists) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.showProductOrder(productOrderLists);
                // Checked after showProductOrder, so the view has the batch before it is told that
                // no more orders remain.
                if (storeRemoteDataSource.isLoadAllProductOrderList()) {
                    view.loadAllProductOrder();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.getProductOrderError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sent with the same isRefresh value, so the retry keeps the same indicator or
                // refresh handling.
                listProductOrderFirstScreen(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreProductOrder() {
        // Loading more shows no indicator. Each batch goes to the same showProductOrder used for
        // the first page, followed by the same all-loaded check.
        storeRemoteDataSource.listTerminalOrderForMore(view.bindLifecycle(), new HttpRequestCallBack<List<ProductOrderList>>() {
            @Override
            public void onSuccess(List<ProductOrderList> productOrderLists) {
                view.showProductOrder(productOrderLists);
                if (storeRemoteDataSource.isLoadAllProductOrderList()) {
                    view.loadAllProductOrder();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFail(ApiException e) {
                // Reported through loadMoreProductOrderError, which is kept separate from the
                // first-page error so the view can react differently.
                view.loadMoreProductOrderError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                loadMoreProductOrder();
            }
        });
    }

    /**
     * Does nothing on start; the view starts loading with listProductOrderFirstScreen.
     */
    @Override
    public void start() {

    }
}
