/*
 * Makes the personal data source calls for cash withdrawal: loading withdraw page info, loading
 * auth info, binding an Alipay user id and withdrawing an amount with a chosen type. Each method
 * starts one request whose callback reports to the view. The callback repeats the same method with
 * the same arguments when the token is overdue. Indicator handling differs per call:
 * getWithdrawInfo shows it only when asked, getAuthInfo leaves it on after success, bindAlipay
 * hides it without showing it, and withdraw shows and hides it around the request.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.AuthInfo;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class WithdrawPresenter implements MineContract.Withdraw.Presenter {
    private MineContract.Withdraw.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;

    public WithdrawPresenter(MineContract.Withdraw.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWithdrawInfo(final boolean isShowLoading) {
        // isShowLoading gates all three indicator calls. For example, getWithdrawInfo(false) loads
        // without the indicator and still ends in showWithdrawInfo or getWithdrawInfoError.
        personalRemoteDataSource.getWithDrawCashPageInfo(view.bindLifecycle(), new HttpRequestCallBack<WithdrawInfo>() {
            @Override
            public void onStart(Disposable disposable) {
                if(isShowLoading)view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(WithdrawInfo withdrawInfo) {
                if (isShowLoading)view.setLoadingIndicator(false);
                view.showWithdrawInfo(withdrawInfo);
            }

            @Override
            public void onFail(ApiException e) {
                if (isShowLoading)view.setLoadingIndicator(false);
                view.getWithdrawInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // The retry keeps the same isShowLoading, so a silent load stays silent.
                getWithdrawInfo(isShowLoading);
            }
        });
    }

    @Override
    public void getAuthInfo() {
        // onStart shows the indicator. onSuccess passes AuthInfo to showAuthInfo without hiding
        // it, while onFail hides it.
        personalRemoteDataSource.getAuthUrl(view.bindLifecycle(), new HttpRequestCallBack<AuthInfo>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(AuthInfo authInfo) {
                view.showAuthInfo(authInfo);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getAuthInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                getAuthInfo();
            }
        });
    }

    @Override
    public void bindWechatPay() {

    }

    @Override
    public void bindAlipay(@NonNull String userId) {
        // userId is effectively final, so the callback can capture it for the retry in
        // tokenOverdue. onStart is empty, but both outcomes still call setLoadingIndicator(false).
        personalRemoteDataSource.bindAlipay(userId, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.bindAlipaySueecce();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.bindAlipayError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                bindAlipay(userId);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }

    @Override
    public void withdraw(@NonNull final Integer withdrawCashType, @NonNull final Double money) {
        // withdrawCashType and money are passed through as boxed values. The view learns of
        // success only through withdrawSucceed, and the response string is ignored.
        personalRemoteDataSource.withdrawCash(withdrawCashType, money, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.withdrawSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.withdrawError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());

            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Repeats the withdrawal with the same type and amount, so a token expiry leads to
                // a second withdrawCash call with identical arguments.
                withdraw(withdrawCashType, money);
            }
        });
    }
}
