/*
 * Loads the home screen's data from two remote sources: home information and the nearest recycler
 * from the business source, and the user's score and score QR code from the personal source. Each
 * public method starts one independent request, passing the view's lifecycle binding and an
 * anonymous callback. The callback forwards either the result or the error code and message to a
 * matching view method. Only getHomeInfo shows progress, choosing between the loading indicator
 * and refreshFinish by isRefresh. An expired-token callback makes each method call itself again
 * with the same arguments.
 */
package com.bririlia.renewableresourcesclient.ui.business.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.business.BusinessContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class HomePresenter implements BusinessContract.Home.Presenter {

    private BusinessContract.Home.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * Both data sources are taken from RepositoryFactory once and kept for the presenter's
     * lifetime.
     */
    public HomePresenter(BusinessContract.Home.View view) {
        this.view = view;
        personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void getHomeInfo(boolean isRefresh) {
        // isRefresh is also forwarded to getHomeInformation, so the same flag shapes the request
        // there and the progress handling here.
        businessRemoteDataSource.getHomeInformation(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<HomeInfo>() {
            @Override
            public void onStart(Disposable d) {
                // With isRefresh true the loading indicator is never shown here; that request is
                // closed only by refreshFinish in onSuccess or onFail.
                if (!isRefresh) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(HomeInfo value) {
                // This mirrors onStart: a first load (false) hides the loading indicator, and a
                // refresh (true) calls refreshFinish. Only one of the two runs, and it runs before
                // the home info is shown.
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.showHomeInfo(value);
            }

            @Override
            public void onFail(ApiException e) {
                // The failure path ends progress the same way as success, so a refresh stays open
                // only if neither callback arrives.
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.getHomeInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // The retry captures the same isRefresh value, so a retried refresh still ends
                // with refreshFinish rather than the loading indicator.
                getHomeInfo(isRefresh);
            }
        });
    }

    /**
     * 获取用户积分
     */
    @Override
    public void getUserScoreInfo() {
        personalRemoteDataSource.getUserScoreInfo(view.bindLifecycle(), new HttpRequestCallBack<UserScoreInfo>() {
            @Override
            public void onSuccess(UserScoreInfo value) {
                // The score request has no loading state, so the view hears back only through
                // showUserScoreInfo or getUserScoreInfoError.
                view.showUserScoreInfo(value);
            }

            @Override
            public void onFail(ApiException e) {
                view.getUserScoreInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Calls getUserScoreInfo again, which builds a new callback for the repeated
                // request.
                getUserScoreInfo();
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    /**
     * 获得积分二维码
     */
    @Override
    public void getQrCodeInfo() {
        personalRemoteDataSource.getQrCodeInfo(view.bindLifecycle(), new HttpRequestCallBack<QrCodeInfo>() {
            @Override
            public void onSuccess(QrCodeInfo value) {
                // The QR code request, like the score request, is silent while running and reports
                // only its result or error.
                view.getQrCodeInfoSucceed(value);
            }

            @Override
            public void onFail(ApiException e) {
                view.getQrCodeInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getQrCodeInfo();
            }

            @Override
            public void onStart(Disposable d) {

            }
        });
    }

    @Override
    public void getNearestRecyc(@NonNull Double latitude,@NonNull Double longitude) {

        // The boxed coordinates are passed unchanged, latitude first and then longitude; the
        // expired-token path reuses the same two values.
        businessRemoteDataSource.getNearestRecycle(latitude,longitude,view.bindLifecycle(), new HttpRequestCallBack<NearestRecycler>() {
            @Override
            public void onSuccess(NearestRecycler value) {
                view.showNearestRecyclerSucceed(value);
            }

            @Override
            public void onFail(ApiException e) {
                view.getNearestRecyclerError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getNearestRecyc(latitude,longitude);
            }

            @Override
            public void onStart(Disposable d) {

            }
        });

    }

    /**
     * start is empty, so the view must call each loader itself, in any order, because the four
     * requests share no state.
     */
    @Override
    public void start() {
    }
}
