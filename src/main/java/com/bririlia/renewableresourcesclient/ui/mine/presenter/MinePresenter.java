/*
 * Fetches user info, QR code info and user score info from the personal remote data source and
 * passes each result, or the failure's code and message, to the view. Each fetch method starts one
 * request with a new anonymous HttpRequestCallBack whose onStart, onSuccess, onFail and
 * tokenOverdue drive the view. The presenter holds only the view and the data source fixed at
 * construction. start() does nothing, so requests run only when the view calls the fetch methods.
 * When a token is overdue, a callback calls its own method again with the same arguments.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class MinePresenter implements MineContract.Mine.Presenter {

    private MineContract.Mine.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;

    public MinePresenter(MineContract.Mine.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserInfo(final boolean isRefresh) {
        // isRefresh picks how progress is shown. False shows the loading indicator in onStart and
        // hides it on success or failure. True never shows it and calls refreshFinish when the
        // request ends instead. The flag is also passed on to the data source.
        personalRemoteDataSource.getUserInfo(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<UserInfo>() {
            @Override
            public void onStart(Disposable disposable) {
                if (!isRefresh) view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // Progress is ended before showUserInfo, so the view gets the data with the
                // indicator or refresh already closed.
                if (!isRefresh) view.setLoadingIndicator(false);
                else view.refreshFinish();
                view.showUserInfo(userInfo);
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh) view.setLoadingIndicator(false);
                else view.refreshFinish();
                view.getUserInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Calls getUserInfo again with the same isRefresh, which starts a new request with
                // a new callback. With isRefresh false, that onStart shows the indicator again.
                getUserInfo(isRefresh);
            }
        });
    }

    @Override
    public void getQrCodeInfo() {
        // Unlike getUserInfo, no loading indicator is touched: onStart is empty and results go
        // straight to the view.
        personalRemoteDataSource.getQrCodeInfo(view.bindLifecycle(), new HttpRequestCallBack<QrCodeInfo>() {
            @Override
            public void onSuccess(QrCodeInfo qrCodeInfo) {
                view.getQrCodeInfoSucceed(qrCodeInfo);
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
            public void onStart(Disposable disposable) {

            }
        });
    }

    @Override
    public void getAccountInfo() {
        // Score info goes to showAccount. Failures use getUserInfoError, the same view method
        // getUserInfo reports to.
        personalRemoteDataSource.getUserScoreInfo(view.bindLifecycle(), new HttpRequestCallBack<UserScoreInfo>() {
            @Override
            public void onSuccess(UserScoreInfo userScoreInfo) {
                view.showAccount(userScoreInfo);
            }

            @Override
            public void onFail(ApiException e) {
                view.getUserInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getAccountInfo();
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }
}
