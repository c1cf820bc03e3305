/*
 * Links a WeChat account to a phone number for the start screens. The presenter keeps its view and
 * a StartRemoteDataSource taken from RepositoryFactory at construction. BindingPhone collects the
 * WeChat profile fields, the phone and the verification code from the view and sends one bind
 * request. getBindingCode requests a code for the view's phone. Each request reports through an
 * HttpRequestCallBack whose outcomes become view calls; the bind also shows the loading indicator
 * at start and clears it on success or failure.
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

public class BindingWeChatPresenter implements StartContract.Binding.Presenter {

    private StartContract.Binding.View view;

    private StartRemoteDataSource startRemoteDataSource;

    public BindingWeChatPresenter(StartContract.Binding.View view) {
        this.view = view;

        // Fetched once here, so both requests share the same data source for as long as the
        // presenter lives.
        startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
    }

    @Override
    public void BindingPhone() {
        // The WeChat fields are read from the view's String-to-String map under the keys iconurl,
        // gender, name and uid. A missing key passes null.
        startRemoteDataSource.binding(
                view.getWeChatInfo().get("iconurl"),
                view.getWeChatInfo().get("gender"),
                view.getWeChatInfo().get("name"),
                view.getPhone(), view.getCode(),
                view.getWeChatInfo().get("uid"),
                view.bindLifecycle(), new HttpRequestCallBack<LoginUser>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        view.setLoadingIndicator(true);
                    }

                    @Override
                    public void onSuccess(LoginUser loginUser) {
                        view.setLoadingIndicator(false);

                        view.BindingSucceed();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.setLoadingIndicator(false);

                        // The indicator is cleared before the error reaches the view, and the same
                        // code and message are then logged through ExceptionUtils.
                        view.BindingError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {
                        // An expired token sends the whole bind again, rereading every field from
                        // the view, so input changed in the meantime is what gets sent.
                        BindingPhone();
                    }
                });
    }

    @Override
    public void getBindingCode() {
        // Unlike the bind, this request shows no loading indicator, and an expired token produces
        // no view call.
        startRemoteDataSource.getLoginCode(view.bindLifecycle(), view.getPhone(),
                new HttpRequestCallBack<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.getBindingCodeSucceed();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.getBindingCodeError(e.getCode(), e.getMsg());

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
