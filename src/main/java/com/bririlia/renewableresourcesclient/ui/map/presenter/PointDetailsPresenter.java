/*
 * Loads the details of one recycle point by id for MapContract.PointDetailsView.View and shows a
 * loading indicator while the request runs. The view receives the raw PointDetails. A failure
 * reports the code and message to the view and is logged, and an overdue token repeats the same
 * request.
 */
package com.bririlia.renewableresourcesclient.ui.map.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.map.MapContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class PointDetailsPresenter implements MapContract.PointDetailsView.Presenter {

    private MapContract.PointDetailsView.View view;
    /**
     * Taken from RepositoryFactory in the constructor.
     */
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * 描述：构造函数
     *
     * @param view
     */
    public PointDetailsPresenter(MapContract.PointDetailsView.View view) {
        this.view = view;

        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getPointDetails(@NonNull Long id) {
        // view.bindLifecycle() ties the request to the view's lifecycle. The indicator is turned
        // on in onStart and turned off in both onSuccess and onFail.
        businessRemoteDataSource.getNearestRecycleDetails(id, view.bindLifecycle(), new HttpRequestCallBack<PointDetails>() {

            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(PointDetails result) {
                view.setLoadingIndicator(false);
                view.showPointDetails(result);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getPointDetailsError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Sends the request again with the same id, starting once more from onStart.
                getPointDetails(id);
            }
        });
    }

    @Override
    public void start() {

    }

}
