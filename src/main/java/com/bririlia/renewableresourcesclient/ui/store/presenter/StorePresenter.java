/*
 * Feeds the store's paged product list to the main store screen. listProductFirstScreen fetches
 * the first page as an initial load or a pull-to-refresh, and loadMoreProduct fetches further
 * pages without any page argument, so the paging position stays in the data source. After every
 * successful batch, isLoadAllProductLists decides whether the view is told that all products are
 * shown. An expired token makes each method send its request again.
 */
package com.bririlia.renewableresourcesclient.ui.store.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.data.store.source.remote.StoreRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.store.StoreContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 *
 * 商城主页面的 Presenter
 *
 */

public class StorePresenter implements StoreContract.StoreMain.Presenter{

    /**
     * Store screen that receives products, progress changes and errors; set once in the
     * constructor.
     */
    private StoreContract.StoreMain.View view;
    private StoreRemoteDataSource storeRemoteDataSource;

    public StorePresenter(StoreContract.StoreMain.View view){
        this.view = view;
        this.storeRemoteDataSource = RepositoryFactory.getStoreRemoteDataSource();
    }

    @Override
    public void listProductFirstScreen(boolean isRefresh) {
        // With isRefresh false, onStart shows the loading indicator and success or failure hides
        // it. With true, the indicator is skipped and refreshFinish ends the pull-to-refresh on
        // either outcome.
        storeRemoteDataSource.listProductFirstScreen(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<ProductList>>() {
            @Override
            public void onSuccess(List<ProductList> productLists) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.showProduct(productLists);
                // Checked only after showProduct has received the batch, so loadAllProduct always
                // follows the data it refers to.
                if (storeRemoteDataSource.isLoadAllProductLists()) {
                    view.loadAllProduct();
                }
            }

            @Override
            public void onStart(Disposable d) {
                if (!isRefresh) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.getProductError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sent with the same isRefresh flag.
                listProductFirstScreen(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreProduct() {
        // No indicator while loading more; results are passed to showProduct just as first-page
        // results are.
        storeRemoteDataSource.listProductForMore(view.bindLifecycle(), new HttpRequestCallBack<List<ProductList>>() {
            @Override
            public void onSuccess(List<ProductList> productLists) {
                view.showProduct(productLists);
                if (storeRemoteDataSource.isLoadAllProductLists()) {
                    view.loadAllProduct();
                }
            }

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onFail(ApiException e) {
                // Errors while loading more go to loadMoreProductError rather than
                // getProductError.
                view.loadMoreProductError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                loadMoreProduct();
            }
        });
    }

    /**
     * Does nothing on start; the first page is loaded only when the view calls
     * listProductFirstScreen.
     */
    @Override
    public void start() {

    }
}
