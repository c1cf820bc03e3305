/*
 * Loads the user's score log list from the personal remote data source and passes it, or the
 * failure code and message, to the record view. Here the loading indicator is always shown when
 * the request starts. Both outcomes hide it and end the view's refresh state before the data or
 * the error is delivered.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.ScoreLog;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class AccountRecordPresenter implements MineContract.AccountRecord.Presenter {

    private MineContract.AccountRecord.View           view;
    private PersonalRemoteDataSource                  personalRemoteDataSource;

    public AccountRecordPresenter(MineContract.AccountRecord.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void getScoreLog() {
        personalRemoteDataSource.getScoreLog(view.bindLifecycle(), new HttpRequestCallBack<List<ScoreLog>>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(List<ScoreLog> scoreLogs) {
                view.setLoadingIndicator(false);

                // Called on success and on failure alike, so the view's refresh state is cleared
                // whatever triggered the request.
                view.refreshFinish();

                view.showRecord(scoreLogs);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);

                view.refreshFinish();

                // The code and message come straight from the ApiException, and the exception is
                // printed after the view is informed.
                view.getScoreLogError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Sends the same parameterless request again; onStart will show the loading
                // indicator once more.
                getScoreLog();
            }
        });
    }

    @Override
    public void start() {

    }
}
