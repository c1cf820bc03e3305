/*
 * Fetches the details of one message by id from the personal remote data source and shows them, or
 * the failure code and message, in the message details view. A loading indicator covers the
 * request: it is shown on start and hidden before the details or the error are passed on.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.MessageDetails;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

public class MessageDetailsPresenter implements MineContract.MessageDetailsView.Presenter {

    private MineContract.MessageDetailsView.View        view;
    private PersonalRemoteDataSource                    personalRemoteDataSource;

    public MessageDetailsPresenter(MineContract.MessageDetailsView.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void getMessageDetails(@NonNull Long id) {
        personalRemoteDataSource.getMsgNoticeDetail(id, view.bindLifecycle(), new HttpRequestCallBack<MessageDetails>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(MessageDetails messageDetails) {
                view.setLoadingIndicator(false);
                view.showMsgDetails(messageDetails);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getMsgDetailsError(e.getCode(), e.getMsg());
                // The exception is printed after the view has received its code and message.
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries with the same id, so onStart shows the indicator again.
                getMessageDetails(id);
            }
        });
    }

    @Override
    public void start() {

    }
}
