/*
 * Loads the list of simple scrap type entries from the business remote data source for the scrap
 * type screen. getScrapType gives the data source the view's lifecycle binding and a callback that
 * shows the loading indicator on start. The callback hides the indicator on success or failure and
 * then calls showScrapType or getScrapTypeError.
 */
package com.bririlia.renewableresourcesclient.ui.business.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.business.BusinessContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ScrapTypePresenter implements BusinessContract.ScrapType.Presenter {

    private BusinessContract.ScrapType.View view;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * The view and the data source are both fixed here; the data source is taken from
     * RepositoryFactory.
     */
    public ScrapTypePresenter(BusinessContract.ScrapType.View view) {
        this.view = view;
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getScrapType() {
        businessRemoteDataSource.getSimpleTypeInfo(view.bindLifecycle(), new HttpRequestCallBack<List<SimpleTypeInfo>>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(List<SimpleTypeInfo> value) {
                // The type list is handed to the view as returned, after the indicator has been
                // turned off.
                view.setLoadingIndicator(false);
                view.showScrapType(value);
            }

            @Override
            public void onFail(ApiException e) {
                // The indicator is cleared on failure too, before the error code and message reach
                // the view and are printed.
                view.setLoadingIndicator(false);
                view.getScrapTypeError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // An expired token makes getScrapType run again from the start, with a new
                // callback and a new loading cycle.
                getScrapType();
            }
        });
    }

    /**
     * start is empty, so nothing loads until getScrapType is called.
     */
    @Override
    public void start() {

    }
}
