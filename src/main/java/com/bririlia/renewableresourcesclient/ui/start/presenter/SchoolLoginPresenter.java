/*
 * Handles account-and-password login for the school login screen. Login reads the phone and
 * password from the view, sends them through the StartRemoteDataSource obtained from
 * RepositoryFactory, and turns the callback into view calls. The loading indicator is shown when
 * the request starts and cleared before the view learns of success or failure; an expired token
 * produces no view call.
 */
package com.bririlia.renewableresourcesclient.ui.start.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.start.LoginUser;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.start.StartContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class SchoolLoginPresenter implements StartContract.SchoolLogin.Presenter {

    private StartContract.SchoolLogin.View view;
    private StartRemoteDataSource startRemoteDataSource;

    public SchoolLoginPresenter(StartContract.SchoolLogin.View view) {
        this.view = view;
        startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
    }

    @Override
    public void Login() {
        // Phone and password are read at the moment Login is called, so each call sends the view's
        // current input.
        startRemoteDataSource.login(view.bindLifecycle(), view.getPhone(), view.getPassword(),
                new HttpRequestCallBack<LoginUser>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(LoginUser loginUser) {
                view.setLoadingIndicator(false);

                view.LoginSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);

                view.LoginError(e.getCode(), e.getMsg());

                // Logged after the view has been told, with the same code and message it received.
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {

            }
        });
    }

    @Override
    public void start() {
    }
}
