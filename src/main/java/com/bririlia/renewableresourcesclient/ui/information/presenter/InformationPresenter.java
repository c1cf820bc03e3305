/*
 * Fetches pages of information through the remote data source and pushes results and errors to the
 * list view. getInformationList serves a refresh or a first load, and loadMoreInformationList
 * fetches the following page. After each success, both read the data source's load-all flag to
 * tell the view when nothing more remains. Paging state is kept in the data source, not here. A
 * token-overdue callback simply sends the same request again.
 */
package com.bririlia.renewableresourcesclient.ui.information.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.information.Information;
import com.bririlia.renewableresourcesclient.data.information.source.remote.InformationRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.information.InformationContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 资讯列表的presenter
 **/
public class InformationPresenter implements InformationContract.InformationView.Presenter {

    private InformationContract.InformationView.View view;
    private InformationRemoteDataSource informationRemoteDataSource;

    public InformationPresenter(InformationContract.InformationView.View view) {
        this.view = view;
        this.informationRemoteDataSource = RepositoryFactory.getInformationRemoteDataSource();
    }

    @Override
    public void getInformationList(boolean isRefresh) {
        informationRemoteDataSource.getInformationList(isRefresh, view.bindLifecycle(),
                new HttpRequestCallBack<List<Information>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        // Only a non-refresh load shows the loading indicator; a refresh uses the
                        // view's refresh state, which refreshFinish later closes.
                        if (!isRefresh) {
                            view.setLoadingIndicator(true);
                        }
                    }

                    @Override
                    public void onSuccess(List<Information> informationList) {
                        // Success and failure both close whatever onStart or the refresh opened
                        // for this mode, before the view gets the result.
                        if (!isRefresh) {
                            view.setLoadingIndicator(false);
                        } else {
                            view.refreshFinish();
                        }
                        view.showInformationList(informationList);
                        // The flag is read after the list is shown, so the view receives the last
                        // page before it is told that no more pages remain.
                        if (informationRemoteDataSource.isIsloadAllInformation()) {
                            view.loadAllInformationList();
                        }
                    }

                    @Override
                    public void onFail(ApiException apiException) {
                        if (!isRefresh) {
                            view.setLoadingIndicator(false);
                        } else {
                            view.refreshFinish();
                        }
                        // The error goes to the view first and is then logged with the same code
                        // and message.
                        view.getInformationListError(apiException.getCode(), apiException.getMsg());
                        ExceptionUtils.printException(apiException, apiException.getCode(), apiException.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException apiException) {
                        // Repeats the request with the same isRefresh value; nothing in this code
                        // limits how many times this happens.
                        getInformationList(isRefresh);
                    }
                });
    }

    @Override
    public void loadMoreInformationList() {
        // No loading indicator or refresh state is set around this request.
        informationRemoteDataSource.loadMoreInformationList(view.bindLifecycle(),
                new HttpRequestCallBack<List<Information>>() {
                    @Override
                    public void onStart(Disposable disposable) {

                    }

                    @Override
                    public void onSuccess(List<Information> informationList) {
                        view.showInformationList(informationList);
                        if (informationRemoteDataSource.isIsloadAllInformation()) {
                            view.loadAllInformationList();
                        }
                    }

                    @Override
                    public void onFail(ApiException apiException) {
                        // Errors here go to loadMoreInformationListError rather than
                        // getInformationListError, which keeps a failed next page apart from a
                        // failed first load for the view.
                        view.loadMoreInformationListError(apiException.getCode(), apiException.getMsg());
                        ExceptionUtils.printException(apiException, apiException.getCode(), apiException.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException apiException) {
                        // Repeats the load-more request, again with no limit on repeats in this
                        // code.
                        loadMoreInformationList();
                    }
                });
    }

    /**
     * Nothing is loaded on start, so the view has to call getInformationList to get the first
     * page.
     */
    @Override
    public void start() {

    }
}
