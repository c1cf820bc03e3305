/*
 * Submits a real-name authentication request with a name and a number through the personal remote
 * data source. It then reports success, or the failure code and message, to the authentication
 * view. The loading indicator is shown when the request starts and hidden before either result is
 * delivered.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class AuthenticationPresenter implements MineContract.Authentication.Presenter {

    private MineContract.Authentication.View                  view;
    private PersonalRemoteDataSource                          personalRemoteDataSource;

    public AuthenticationPresenter(MineContract.Authentication.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void authentication(@NonNull String name, @NonNull String number) {
        personalRemoteDataSource.realNameAuthentication(name, number, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.authenticationSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.authenticationError(e.getCode(), e.getMsg());
                // Printed only after the view has already been given the error code and message.
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Repeats the request with the same name and number, so onStart shows the
                // indicator again.
                authentication(name, number);
            }
        });
    }

    @Override
    public void start() {

    }
}
