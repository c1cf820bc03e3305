/*
 * Runs a two-step recharge. recharge sends the amount through rechargeByWechatStepOne and hands
 * the returned PayRequest to the view. rechargeVerify asks for the result of a recharge bill by
 * its id. The loading indicator spans both steps: recharge turns it on and turns it off only on
 * failure, and rechargeVerify turns it off on success or failure. After a successful first step,
 * the indicator stays on until a rechargeVerify callback ends.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.PayRequest;
import com.bririlia.renewableresourcesclient.data.personal.PayResult;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class RechargePresenter implements MineContract.Recharge.Presenter {
    private MineContract.Recharge.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;

    public RechargePresenter(MineContract.Recharge.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void recharge(final Double money) {
        // money is a boxed Double handed to the data source as is. On success the indicator stays
        // on and the PayRequest goes to rechargeRequestSucceed.
        personalRemoteDataSource.rechargeByWechatStepOne(money, view.bindLifecycle(), new HttpRequestCallBack<PayRequest>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(PayRequest payRequest) {
                view.rechargeRequestSucceed(payRequest);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.rechargeRequestError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                recharge(money);
            }
        });
    }

    @Override
    public void rechargeVerify(final Long rechargeBillId) {
        // Which bill id is checked is up to the caller, and the id is captured for the retry in
        // tokenOverdue.
        personalRemoteDataSource.queryRechargeResult(rechargeBillId, view.bindLifecycle(), new HttpRequestCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult payResult) {
                // rechargeSucceed gets the PayResult before the indicator is hidden. onStart is
                // empty, so this step never shows the indicator itself.
                view.rechargeSucceed(payResult);
                view.setLoadingIndicator(false);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.rechargeError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                rechargeVerify(rechargeBillId);
            }

            @Override
            public void onStart(Disposable disposable) {

            }
        });
    }
}
