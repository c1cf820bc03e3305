/*
 * Sends an appointment order to the business remote data source and reports its progress and
 * result to the bound view. makeOrder gives the data source the order, the view's lifecycle
 * binding and an anonymous callback. The callback turns the loading indicator on at start and off
 * on both success and failure, then calls makeOrderSucceed or makeOrderError.
 */
package com.bririlia.renewableresourcesclient.ui.business.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.AppointmentOrder;
import com.bririlia.renewableresourcesclient.data.business.source.remote.BusinessRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.business.BusinessContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class AppointmentPresenter implements BusinessContract.Appointment.Presenter {

    private BusinessContract.Appointment.View view;
    private BusinessRemoteDataSource businessRemoteDataSource;

    /**
     * The view and the data source are set once here and never reassigned, so every order from
     * this presenter goes through the same pair.
     */
    public AppointmentPresenter(BusinessContract.Appointment.View view) {
        this.view = view;
        businessRemoteDataSource = RepositoryFactory.getBusinessRemoteDataSource();
    }

    @Override
    public void makeOrder(@NonNull AppointmentOrder order) {
        businessRemoteDataSource.makeOrder(order, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable d) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String value) {
                view.setLoadingIndicator(false);
                view.makeOrderSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                // The ApiException's code and message go to the view unchanged and are also
                // printed through ExceptionUtils.
                view.makeOrderError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // On an expired token the same order object is submitted again with a fresh
                // callback, so the loading indicator goes through another on and off cycle.
                makeOrder(order);
            }
        });
    }

    /**
     * Nothing is requested at start; a request is sent only when makeOrder is called.
     */
    @Override
    public void start() {

    }
}
