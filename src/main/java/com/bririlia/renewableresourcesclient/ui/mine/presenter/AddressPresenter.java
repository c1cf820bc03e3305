/*
 * Lists, adds and deletes the user's addresses through the personal remote data source and reports
 * each outcome to the address view. Each of the three methods starts one request with the view's
 * bindLifecycle result and an anonymous callback. That callback hides the loading indicator or
 * ends the refresh, then calls the matching success or error method on the view. Listing takes an
 * isRefresh flag that picks the feedback: a plain load shows and hides the loading indicator,
 * while a refresh shows nothing on start and ends with refreshFinish instead. Adding and deleting
 * always use the loading indicator.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AddressPresenter implements MineContract.Address.Presenter {

    private MineContract.Address.View       view;
    private PersonalRemoteDataSource        personalRemoteDataSource;

    public AddressPresenter(MineContract.Address.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void getAddress(boolean isRefresh) {
        // isRefresh is also handed to the data source, so any difference it makes to the request
        // itself is decided there rather than here.
        personalRemoteDataSource.getListTerminalUserAddress(isRefresh, (view).bindLifecycle(), new HttpRequestCallBack<List<AddressInfo>>() {
            @Override
            public void onSuccess(List<AddressInfo> addressInfos) {
                // Mirrors onStart. With isRefresh true no indicator was shown, so only
                // refreshFinish is called; with false, the indicator shown at start is hidden.
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.showAddress(addressInfos);
            }

            @Override
            public void onStart(Disposable disposable) {
                if (!isRefresh) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.getAddressError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries with the same isRefresh, so the retried load gives the same kind of
                // feedback as the first.
                getAddress(isRefresh);
            }
        });
    }

    @Override
    public void addAddress(Long recycleBinId, String address) {
        // recycleBinId and address are forwarded unchanged; the String delivered on success is
        // ignored and success is reported without data.
        personalRemoteDataSource.insertTerminalUserAddress(recycleBinId, address, (view).bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.addAddressSucceed();
            }

            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.addAddressError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Repeats the insert with the same arguments, which shows the loading indicator
                // again through onStart.
                addAddress(recycleBinId, address);
            }
        });
    }

    @Override
    public void deleteAddress(String addressIds) {
        // addressIds is a single string passed on as is; how several ids are combined in it is
        // left to the caller and the data source.
        personalRemoteDataSource.deleteTerminalUserAddress(addressIds, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.deleteAddressSucceed();
            }

            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.deleteAddressError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Repeats the delete with the same id string.
                deleteAddress(addressIds);
            }
        });
    }

    @Override
    public void start() {

    }
}
