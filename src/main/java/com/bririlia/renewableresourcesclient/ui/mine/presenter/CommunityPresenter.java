/*
 * Serves a community search screen from two sources. A remote request keyed by a version number
 * returns a RecycleBin, and its result or error reaches the view through a callback. A local
 * lookup of communities by keyword returns its list directly to the caller. The remote path shows
 * the loading indicator on start and hides it before reporting, while the local path touches no
 * view state.
 */
package com.bririlia.renewableresourcesclient.ui.mine.presenter;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.personal.Community;
import com.bririlia.renewableresourcesclient.data.personal.RecycleBin;
import com.bririlia.renewableresourcesclient.data.personal.source.local.PersonalLocalDataSource;
import com.bririlia.renewableresourcesclient.data.personal.source.remote.PersonalRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.mine.MineContract;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class CommunityPresenter implements MineContract.CommunitySearch.Presenter {

    private MineContract.CommunitySearch.View         view;
    private PersonalRemoteDataSource                  personalRemoteDataSource;
    /**
     * Used only by searchCommunity; the remote source serves getCommunity.
     */
    private PersonalLocalDataSource                   personalLocalDataSource;

    public CommunityPresenter(MineContract.CommunitySearch.View view) {
        this.view = view;

        this.personalRemoteDataSource = RepositoryFactory.getPersonalRemoteDataSource();
        this.personalLocalDataSource = RepositoryFactory.getPersonalLocalDataSource();
    }

    @Override
    public void getCommunity(Integer version) {
        // The whole RecycleBin object is handed to getCommunitySucceed, so extracting communities
        // from it is left to the view.
        personalRemoteDataSource.getRecycleBinListByVersion(version, view.bindLifecycle(), new HttpRequestCallBack<RecycleBin>() {
            @Override
            public void onStart(Disposable disposable) {
                view.setLoadingIndicator(true);
            }

            @Override
            public void onSuccess(RecycleBin recycleBin) {
                view.setLoadingIndicator(false);
                view.getCommunitySucceed(recycleBin);
            }

            @Override
            public void onFail(ApiException e) {
                view.setLoadingIndicator(false);
                view.getCommunityError(e.getCode(), e.getMsg());
                ExceptionUtils.printException(e, e.getCode(), e.getMsg());
            }

            @Override
            public void tokenOverdue(ApiException e) {
                // Retries with the same version value.
                getCommunity(version);
            }
        });
    }

    @Override
    public List<Community> searchCommunity(String keyword) {
        // Runs on the caller's thread and returns whatever the local data source returns, with no
        // loading indicator or error callback. Any exception thrown there therefore reaches the
        // caller directly.
        return personalLocalDataSource.communitySelect(keyword);
    }

    @Override
    public void start() {

    }
}
