/*
 * Fetches the user's score info from the personal remote data source and hands either the result
 * or the error code and message to the account view. The one request method passes the view's
 * bindLifecycle result and an anonymous callback. The isShowLoading flag decides whether that
 * callback shows the loading indicator on start and hides it again on success or failure. A call
 * with the flag false therefore leaves the indicator untouched.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class AccountPresenter implements MineContract.Account.Presenter {

    /**
     * Receives every outcome of the request; it is set once in the constructor and never replaced.
     */
    private MineContract.Account.View                 view;
    private PersonalRemoteDataSource                  personalRemoteDataSource;

    public AccountPresenter(MineContract.Account.View view) {
        this.view = view;

        // Obtained from RepositoryFactory once at construction, so every request below goes
        // through this one reference.
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void getUserScoreInfo(boolean isShowLoading) {
        personalRemoteDataSource.getUserScoreInfo(view.bindLifecycle(), new HttpRequestCallBack<UserScoreInfo>() {
            @Override
            public void onStart(Disposable disposable) {
                // The success and failure branches check the same flag, so an indicator shown here
                // is always hidden again before the result reaches the view.
                if (isShowLoading) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(UserScoreInfo userScoreInfo) {
                if (isShowLoading) {
                    view.setLoadingIndicator(false);
                }
                view.showUserScoreInfo(userScoreInfo);
            }

            @Override
            public void onFail(ApiException e) {
                if (isShowLoading) {
                    view.setLoadingIndicator(false);
                }
                view.getUserScoreInfoError(e.getCode(), e.getMsg());
                // The error is printed only after the view has already been told about it.
                ExceptionUtils.printException(e, e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Issues the same request again with the same flag, so the retry shows the same
                // loading behaviour as the first attempt.
                getUserScoreInfo(isShowLoading);
            }
        });
    }

    @Override
    public void start() {

    }
}
