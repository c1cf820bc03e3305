/*
 * Backs a visit screen with three independent requests: reading the user's info to show recycle
 * bin details, changing the user's nearest recycle bin, and fetching the score QR code. User info
 * and QR code go through the personal data source, and the bin update goes through the business
 * data source. Each request passes the view's lifecycle binding and an anonymous callback. The two
 * recycle bin requests show the loading indicator, while the QR code request runs silently. An
 * expired-token callback calls the same method again with the same arguments.
 */
package com.bririlia.renewableresourcesclient.ui.business.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.business.BusinessContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class VisitPresenter implements BusinessContract.Visit.Presenter {

    private BusinessContract.Visit.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * Both data sources are taken from RepositoryFactory once and used for all three requests.
     */
    public VisitPresenter(BusinessContract.Visit.View view) {
        this.view = view;
        personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    /**
     * 获取用户回收桶信息
     */
    @Override
    public void getRecyclebinInfo() {
        // Recycle bin details come from a full user info request. The literal true is passed to
        // getUserInfo unchanged, and its effect is decided inside that data source.
        personalRemoteDataSource.getUserInfo(true,view.bindLifecycle(), new HttpRequestCallBack<UserInfo>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(UserInfo value) {
                view.setLoadingIndicator(false);
                // The whole UserInfo object is given to showRecyclebinInfo; the presenter does not
                // extract the bin fields.
                view.showRecyclebinInfo(value);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getRecyclebinInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getRecyclebinInfo();
            }
        });
    }

    @Override
    public void updateRecycleBin(Long recyclebinId) {
        // recyclebinId is passed through as given, with no null check here, and it is reused
        // unchanged if the request is retried.
        businessRemoteDataSource.updateUserNearestRecycleBin(recyclebinId, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String value) {
                // The server's reply string is not used; the view is only told that the update
                // succeeded.
                view.setLoadingIndicator(false);
                view.updateRecycleBinSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                // The indicator is cleared before the error code and message go to the view and
                // are printed.
                view.setLoadingIndicator(false);
                view.updateRecycleBinError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                updateRecycleBin(recyclebinId);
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
                // The QR code request has no loading state, so the view learns its outcome only
                // from getQrCodeInfoSucceed or getQrCodeInfoError.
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

    /**
     * start is empty; the view decides when to call each of the three requests.
     */
    @Override
    public void start() {

    }
}
