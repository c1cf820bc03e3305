/*
 * Re-registers this device's push tag with the server and reports the result to the main view.
 * resetJpushTag sends a fixed 1, the device info from DeviceConfig and the JPush registration id,
 * then calls resetJpushTagSucceed or resetJpushTagError. A token-overdue reply sends the whole
 * request again.
 */
package com.bririlia.renewableresourcesclient.ui.main.presenter;

import cn.jpush.android.api.JPushInterface;

import com.bririlia.renewableresourcesclient.app.App;
import com.bririlia.renewableresourcesclient.config.DeviceConfig;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.main.MainContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class MainPresenter implements MainContract.Main.Presenter {

    /**
     * Both fields are set once, in the constructor; the data source comes from RepositoryFactory.
     */
    private MainContract.Main.View view;
    private StartRemoteDataSource startRemoteDataSource;

    public MainPresenter(MainContract.Main.View view) {
        this.view = view;
        this.startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
    }

    @Override
    public void resetJpushTag() {
        // The device info and registration id are read again on every call, including each
        // token-overdue retry.
        startRemoteDataSource.resetJpushTag(1, DeviceConfig.getDeviceInfo(),
                JPushInterface.getRegistrationID(App.getContext()), view.bindLifecycle(),
                new HttpRequestCallBack<String>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        view.resetJpushTagSucceed();
                    }

                    @Override
                    public void onFail(ApiException apiException) {
                        view.resetJpushTagError(apiException.getCode(), apiException.getMsg());
                        // A failure is reported to the view and also logged with its code and
                        // message.
                        ExceptionUtils.printException(apiException, apiException.getCode(), apiException.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException apiException) {
                        // The retry reuses this same method, so nothing here limits how many times
                        // it repeats.
                        resetJpushTag();
                    }
                });
    }

    /**
     * start does nothing, so the view has to call resetJpushTag itself.
     */
    @Override
    public void start() {

    }
}
