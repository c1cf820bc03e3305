/*
 * Provides the home-screen news list and view feedback, keeping one shared list of loaded items, a
 * refresh timestamp and an all-loaded flag. getInformationList either answers from the list or
 * fetches the first page, and loadMoreInformationList uses the id of the list's last item as the
 * cursor for the next page. The observers from InformationObserverRepository update the list,
 * timestamp and flag through the accessors here. So a first page has to be loaded before load-more
 * can send anything.
 */
package com.bririlia.renewableresourcesclient.data.information.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.config.RefreshDataTimeConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.information.Information;
import com.bririlia.renewableresourcesclient.data.information.source.InformationDataContract;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.request.CheckLoginCallBack;
import com.bririlia.renewableresourcesclient.request.RequestFactory;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：app首页新闻资讯相关数据</p>
 */
public class InformationRemoteDataSource implements InformationDataContract {

    /**
     * Owned here, but filled and cleared by InformationObserverRepository through
     * getInformationCache; callers receive this same list.
     */
    private List<Information> informationCache = new ArrayList<>();

    /**
     * Starts at 0, so the first getInformationList always fetches.
     */
    private long refreshInformationCacheTime;
    /**
     * Set after each page and true once a page returns fewer than 10 items; exposed through
     * isIsloadAllInformation.
     */
    private boolean isloadAllInformation;

    private static InformationRemoteDataSource instance;

    public static InformationRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (InformationRemoteDataSource.class) {
                if (instance == null) {
                    instance = new InformationRemoteDataSource();
                }
            }
        }
        return instance;
    }

    private InformationRemoteDataSource() {
    }

    /**
     * Drops the shared instance and its list, and nulls the reference the observer repository
     * keeps to it.
     */
    public void clear() {
        InformationObserverRepository.informationRemoteDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }

    protected List<Information> getInformationCache() {
        return informationCache;
    }

    public void setRefreshInformationCacheTime(long refreshInformationCacheTime) {
        this.refreshInformationCacheTime = refreshInformationCacheTime;
    }

    public boolean isIsloadAllInformation() {
        return isloadAllInformation;
    }

    protected void setIsloadAllInformation(boolean isloadAllInformation) {
        this.isloadAllInformation = isloadAllInformation;
    }

    /**
     * <p>描述：获取资讯信息列表</p>
     */
    @Override
    public void getInformationList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Information>> callBack) {
        // isRefresh forces a fetch. Otherwise the cache serves while elapsed time is below
        // commomRefreshDataTime.
        if (isRefresh || (System.currentTimeMillis() - refreshInformationCacheTime) >= RefreshDataTimeConfig.commomRefreshDataTime) {
            HttpRxObservable.getObservable(RequestFactory.getInformationRequest()
                    .listNewsForFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(InformationObserverRepository.getInformationList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            callBack.onSuccess(informationCache);
        }
    }


    /**
     * <p>描述：加載更多資訊列表</p>
     */
    @Override
    public void loadMoreInformationList(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Information>> callBack) {
        if (!ListUtils.isEmpty(informationCache)) {
            // The cursor is the id of the last cached item: if the list ends with id 42, the
            // request passes 42 as lastPosotionId.
            Long lastPosotionId = informationCache.get(informationCache.size() - 1).getId();
            HttpRxObservable.getObservable(RequestFactory.getInformationRequest()
                    .listNewsForMore(StartRemoteDataSource.getToken(), RequestConfig.client, lastPosotionId), lifecycleTransformer)
                    .subscribe(InformationObserverRepository.loadMoreInformationList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            // With nothing cached there is no cursor, so it fails at once with code 10002 and
            // sends no request; the message asks the user to refresh the list by hand.
            callBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }


    /**
     * <p>描述：反馈用户看过的新闻资讯信息</p>
     */
    @Override
    public void feedBackLookedNews(@NonNull Long newsId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack) {
        // Sends the viewed news id on every call; nothing is cached.
        HttpRxObservable.getObservable(RequestFactory.getInformationRequest()
                .feedBackLookedNews(StartRemoteDataSource.getToken(), RequestConfig.client, newsId), lifecycleTransformer)
                .subscribe(InformationObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }
}
