/*
 * Sends a feedback message through the personal remote data source and tells the feedback view
 * whether it succeeded, passing the error code and message on failure. The loading indicator is
 * shown when the request starts and hidden before either outcome reaches the view.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class FeedbackPresenter implements MineContract.Feedback.Presenter {

    private MineContract.Feedback.View                  view;
    private PersonalRemoteDataSource                    personalRemoteDataSource;

    public FeedbackPresenter(MineContract.Feedback.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void feedback(String message) {
        // The message is forwarded unchanged, and the String delivered on success is discarded.
        personalRemoteDataSource.feedBack(message, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(String s) {
                view.setLoadingIndicator(false);
                view.feedbackSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.feedbackError(e.getCode(), e.getMsg());
                // Printed only after the view has shown the error.
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Sends the same message again as a new request.
                feedback(message);
            }
        });
    }

    @Override
    public void start() {

    }
}
