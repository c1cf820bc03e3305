/*
 * Fetches map data for MapContract.Map.View from the business remote data source. It can load the
 * recycle bin info, the list of nearest points around a map centre, or the details of one point.
 * Each public method sends one request whose HttpRequestCallBack passes the result straight back
 * to the view, and view.bindLifecycle() ties the request to the view's lifecycle. On failure the
 * view gets the code and message and the exception is logged. When the token is reported overdue,
 * the same request is sent again with the same arguments.
 */
package com.bririlia.renewableresourcesclient.ui.map.presenter;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.Point;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.map.MapContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MapPresenter implements MapContract.Map.Presenter {

    /**
     * View that receives every result and error; it is set once in the constructor.
     */
    private MapContract.Map.View view;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * 描述：构造函数
     *
     * @param view
     */
    public MapPresenter(MapContract.Map.View view) {
        this.view = view;

        // The data source is taken from RepositoryFactory instead of being passed in.
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getRecycler() {
        // Only this request toggles the loading indicator. It is shown in onStart and hidden in
        // both onSuccess and onFail, so a failed request does not leave it on.
        businessRemoteDataSource.getListRecycleBin(view.bindLifecycle(), new HttpRequestCallBack<Recycler>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(Recycler result) {
                view.setLoadingIndicator(false);
                view.showRecycler(result);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getRecyclerError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // An overdue token repeats the whole call, which creates a new callback and goes
                // through onStart again.
                getRecycler();
            }
        });
    }

    @Override
    public void getRecyclerList(@NonNull LatLng centerLatLng) {
        // The map centre is sent as separate latitude and longitude values. onStart is empty, so
        // no loading indicator is shown for this list.
        businessRemoteDataSource.getNearestRecycleList(centerLatLng.latitude, centerLatLng.longitude, view.bindLifecycle(), new HttpRequestCallBack<List<PointList>>() {

            @Override
            public void onStart(Disposable d) {
            }

            @Override
            public void onSuccess(List<PointList> result) {
                view.showRecyclerList(result);
            }

            @Override
            public void onFail(ApiException e) {
                view.getRecyclerListError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getRecyclerList(centerLatLng);
            }
        });
    }

    @Override
    public void getPointDetails(@NonNull Long id) {
        businessRemoteDataSource.getNearestRecycleDetails(id, view.bindLifecycle(), new HttpRequestCallBack<PointDetails>() {

            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(PointDetails result) {
                // Unlike PointDetailsPresenter, this wraps the raw PointDetails in a Point before
                // it reaches the view.
                view.showPointDetails(new Point(result));
            }

            @Override
            public void onFail(ApiException e) {
                view.getPointDetailsError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getPointDetails(id);
            }
        });
    }

    /**
     * Nothing is loaded when the presenter starts; requests run only when the view calls the
     * methods above.
     */
    @Override
    public void start() {

    }

}
