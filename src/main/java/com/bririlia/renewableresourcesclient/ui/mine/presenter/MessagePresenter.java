/*
 * Pages through the user's message list and marks messages as read, reporting each result to the
 * message view. getMessageList loads the first screen and loadMoreMessageList loads further pages.
 * After each page the presenter asks the remote data source whether everything has been loaded, so
 * the paging state lives in the data source, not in this class. Only the first-screen load drives
 * the loading indicator or the refresh state; load-more and read-marking run without visible
 * progress.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.Message;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class MessagePresenter implements MineContract.MessageView.Presenter {

    private MineContract.MessageView.View               view;
    private PersonalRemoteDataSource                    personalRemoteDataSource;

    public MessagePresenter(MineContract.MessageView.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void getMessageList(boolean isRefresh) {
        // isRefresh both selects the view feedback below and is passed on to the data source.
        personalRemoteDataSource.listMsgTerminalFirstScreen(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<Message>>() {
            @Override
            public void onStart(Disposable disposable) {
                if (!isRefresh) {
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(List<Message> messages) {
                // With isRefresh false, the indicator shown on start is hidden here; with true,
                // nothing was shown, so refreshFinish ends the refresh instead.
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                // Each page is passed to the view as it arrives; whether it replaces or appends
                // the list is up to the view.
                view.showMessageList(messages);

                // Checked after the page is shown, so the view first receives the messages and
                // then learns that there are no more.
                if (personalRemoteDataSource.isLoadAllMessage()) {
                    view.loadAllMessageList();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh) {
                    view.setLoadingIndicator(false);
                } else {
                    view.refreshFinish();
                }
                view.getMessageListError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries with the same isRefresh, keeping the same feedback style.
                getMessageList(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreMessageList() {
        personalRemoteDataSource.listMsgTerminalForMore(view.bindLifecycle(), new HttpRequestCallBack<List<Message>>() {
            // No indicator is shown for a load-more, so onSuccess and onFail have nothing to hide.
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<Message> messages) {
                view.showMessageList(messages);

                if (personalRemoteDataSource.isLoadAllMessage()) {
                    view.loadAllMessageList();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A later page's failure goes to its own error method, separate from the
                // first-screen error.
                view.loadMoreMessageListError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries without arguments, so which page is fetched is again decided by the data
                // source.
                loadMoreMessageList();
            }
        });
    }

    @Override
    public void updateMsgReadType(Long id) {
        // Marks a single message as read without any indicator; success carries no data beyond the
        // notification.
        personalRemoteDataSource.updateMsgReadType(id, view.bindLifecycle(), new HttpRequestCallBack<String>() {
            @Override
            public void onStart(Disposable disposable) {

            }

            @Override
            public void onSuccess(String s) {
                view.updateMsgReadTypeSucceed();
            }

            @Override
            public void onFail(ApiException e) {
                view.updateMsgReadTypeError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries with the same message id.
                updateMsgReadType(id);
            }
        });
    }

    @Override
    public void start() {

    }
}
