/*
 * Presenter for the withdrawal-records screen. It sends first-page or refresh requests and
 * load-more requests to the personal remote data source, then turns each callback into calls on
 * the view. The view supplies a lifecycle binding for every request. After each successful page,
 * both request methods ask the data source, through isLoadAllWithdrawRecords, whether everything
 * has been loaded. A normal load drives the loading indicator, while a refresh ends its state with
 * refreshFinish instead; load-more touches neither, and a token-expiry callback re-sends the same
 * request.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawRecord;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class WithdrawRecordsPresenter implements MineContract.WithdrawRecords.Presenter{

    private MineContract.WithdrawRecords.View view;
    /**
     * Obtained from RepositoryFactory in the constructor; the same instance serves both request
     * methods and answers isLoadAllWithdrawRecords for them.
     */
    private PersonalRemoteDataSource personalRemoteDataSource;

    public WithdrawRecordsPresenter(MineContract.WithdrawRecords.View view) {
        this.view = view;
        personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getWithdrawRecords(boolean isRefresh) {
        personalRemoteDataSource.getWithdrawRecord(isRefresh, view.bindLifecycle(), new HttpRequestCallBack<List<WithdrawRecord>>() {
            @Override
            public void onStart(Disposable d) {
                // Only a non-refresh load turns the loading indicator on; for a refresh it stays
                // off, and onSuccess or onFail end the refresh with refreshFinish instead.
                if (!isRefresh){
                    view.setLoadingIndicator(true);
                }
            }

            @Override
            public void onSuccess(List<WithdrawRecord> withdrawRecords) {
                // Closes whichever progress state this request opened, the loading indicator for a
                // normal load or the refresh through refreshFinish, before the records reach the
                // view.
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else {
                    view.refreshFinish();
                }
                view.showWithdrawRecords(withdrawRecords);
                // Asked after the page is shown, so the view first receives the records and is
                // then told that no further pages remain.
                if (personalRemoteDataSource.isLoadAllWithdrawRecords()){
                    view.loadAllWithdrawRecords();
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isRefresh){
                    view.setLoadingIndicator(false);
                }else {
                    view.refreshFinish();
                }
                // The error code and message go to the view and are also logged; the progress
                // state was already cleared above.
                view.getWithdrawRecordsError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // On an expired token the same request is sent again with the same isRefresh flag,
                // so the progress handling above runs again for it.
                getWithdrawRecords(isRefresh);
            }
        });
    }

    @Override
    public void loadMoreWithdrawRecords() {
        // Load-more has no progress indicator of its own: onStart is empty, and neither outcome
        // touches the loading or refresh state.
        personalRemoteDataSource.loadMoreWithdrawRecord(view.bindLifecycle(), new HttpRequestCallBack<List<WithdrawRecord>>() {
            @Override
            public void onStart(Disposable d) {

            }

            @Override
            public void onSuccess(List<WithdrawRecord> withdrawRecords) {
                view.showWithdrawRecords(withdrawRecords);
                if (personalRemoteDataSource.isLoadAllWithdrawRecords()){
                    view.loadAllWithdrawRecords();
                }
            }

            @Override
            public void onFail(ApiException e) {
                view.loadMoreWithdrawRecordsError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Re-sends the load-more request after a token expiry.
                loadMoreWithdrawRecords();
            }
        });
    }
}
