/*
 * Loads real-name information for the view with one request, through getIdentityPageInfo on the
 * personal data source. The loading indicator is shown while the request runs. start() does
 * nothing, so loading begins only when the view calls geRealNameInfo.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.RealNameInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class RealNameAuthenticationPresenter implements MineContract.RealNameAuthentication.Presenter {
    private MineContract.RealNameAuthentication.View view;
    private PersonalRemoteDataSource personalRemoteDataSource;

    public RealNameAuthenticationPresenter(MineContract.RealNameAuthentication.View view) {
        this.view = view;
        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void geRealNameInfo() {
        // onStart shows the indicator. Both onSuccess and onFail hide it before the view gets the
        // RealNameInfo, or the error code and message.
        personalRemoteDataSource.getIdentityPageInfo(view.bindLifecycle(), new HttpRequestCallBack<RealNameInfo>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(RealNameInfo realNameInfo) {
                view.setLoadingIndicator(false);
                view.showRealNameInfo(realNameInfo);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getRealNameInfoError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e,e.getCode(),e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // An overdue token reruns geRealNameInfo, so the new request's onStart shows the
                // indicator again.
                geRealNameInfo();
            }
        });
    }
}
