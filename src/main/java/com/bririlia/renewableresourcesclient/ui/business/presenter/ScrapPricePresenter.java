/*
 * Fetches every goods item grouped by classification from the business remote data source and
 * shows the result as the scrap price list. getScrapPrice gives the data source the view's
 * lifecycle binding and a callback that drives the loading indicator and routes the outcome to
 * showScrapPrice or getScrapPriceError.
 */
package com.bririlia.renewableresourcesclient.ui.business.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.business.BusinessContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class ScrapPricePresenter implements BusinessContract.ScrapPrice.Presenter {

    private BusinessContract.ScrapPrice.View view;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * The data source comes from RepositoryFactory once, at construction, and the view is held for
     * the presenter's lifetime.
     */
    public ScrapPricePresenter(BusinessContract.ScrapPrice.View view) {
        this.view = view;
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getScrapPrice() {
        businessRemoteDataSource.getAllGoodsWithClassify(view.bindLifecycle(), new HttpRequestCallBack<List<Goods>>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(List<Goods> value) {
                // The indicator is hidden before the list is shown, and the list is passed to the
                // view as received.
                view.setLoadingIndicator(false);
                view.showScrapPrice(value);
            }

            @Override
            public void onFail(ApiException e) {
                // Failure hides the indicator as well, so it is cleared whichever way the request
                // ends.
                view.setLoadingIndicator(false);
                view.getScrapPriceError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // An expired token repeats the whole request through getScrapPrice, so the
                // indicator is shown again by the new callback's onStart.
                getScrapPrice();
            }
        });
    }

    /**
     * start sends nothing; the view triggers loading by calling getScrapPrice.
     */
    @Override
    public void start() {
    }
}
