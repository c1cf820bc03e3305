/*
 * Loads the goods price list grouped by classification through the VIP query of the business
 * remote data source. It follows the same flow as the regular price presenter, but calls
 * getAllVipGoodsWithClassify. The callback shows the loading indicator at start and hides it on
 * either outcome. It then passes the list to showScrapPrice or the error to getScrapPriceError.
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

public class VipScrapPricePresenter implements BusinessContract.VipScrapPrice.Presenter {

    private BusinessContract.VipScrapPrice.View view;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * The data source is fetched from RepositoryFactory once; the view is kept for the presenter's
     * lifetime.
     */
    public VipScrapPricePresenter(BusinessContract.VipScrapPrice.View view) {
        this.view = view;
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getScrapPrice() {
        businessRemoteDataSource.getAllVipGoodsWithClassify(view.bindLifecycle(), new HttpRequestCallBack<List<Goods>>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(List<Goods> value) {
                // The indicator is hidden first, then the VIP goods list is given to the view
                // unchanged.
                view.setLoadingIndicator(false);
                view.showScrapPrice(value);
            }

            @Override
            public void onFail(ApiException e) {
                // Failure clears the indicator as well, so no path from this callback leaves it
                // showing.
                view.setLoadingIndicator(false);
                view.getScrapPriceError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // An expired token repeats getScrapPrice, which issues the VIP request again with
                // a fresh callback.
                getScrapPrice();
            }
        });
    }

    /**
     * start does nothing; getScrapPrice must be called to load the list.
     */
    @Override
    public void start() {
    }
}
