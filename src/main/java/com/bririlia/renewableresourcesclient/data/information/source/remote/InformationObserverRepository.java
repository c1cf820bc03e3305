/*
 * Builds the RxJava observers for information requests, and each one forwards start, error and
 * token expiry to the caller's callback. The list observers parse the response string with
 * GsonUtils into Information objects and write them into the cache of the static
 * informationRemoteDataSource. A first-page load replaces the cache and stamps its time, while a
 * load-more appends to it, and both decide from the page size whether everything has been loaded.
 * Both then pass the whole cache to onSuccess, not just the new page.
 */
package com.bririlia.renewableresourcesclient.data.information.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.information.Information;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class InformationObserverRepository {

    //这里给一个对资讯模块的操作层的引用，为回掉操作提供对象引用
    public static InformationRemoteDataSource informationRemoteDataSource;

    /**
     * 描述：无Data对象返回的通用便捷方法
     */
    public static HttpRxObserver commonObserver(@NonNull final ICallBack<String> callBack) {
        // Passes the raw response string straight to the callback; each forward is skipped when
        // callBack is null.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String value) {
                if (callBack != null) {
                    callBack.onSuccess(value);
                }
            }
        };
    }


    /**
     * <p>描述：获取资讯信息列表</p>
     */
    public static HttpRxObserver getInformationList(@NonNull final ICallBack<List<Information>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String value) {
                // informationRemoteDataSource must be set before a response arrives, since it is
                // dereferenced here without a check.
                List<Information> list = GsonUtils.changeGsonToList(value, Information[].class);
                // Clearing before adding makes a refresh replace the list rather than extend it;
                // the timestamp is set even when the response parses to null or to an empty list.
                informationRemoteDataSource.getInformationCache().clear();
                informationRemoteDataSource.setRefreshInformationCacheTime(System.currentTimeMillis());

                // Page size is taken as 10: 7 items marks all loaded, 10 items leaves more to
                // load, and a null parse also counts as all loaded.
                if (list == null || list.size() < 10) {
                    //若是第一次请求少于默认请求个数，则认为数据已经全部在此处加载完毕，无须再进行加载更多
                    informationRemoteDataSource.setIsloadAllInformation(true);
                } else {
                    informationRemoteDataSource.setIsloadAllInformation(false);
                }

                if (!ListUtils.isEmpty(list)) {
                    informationRemoteDataSource.getInformationCache().addAll(list);
                }
                if (callBack != null) {
                    // The callback gets the cache list itself, so items added by a later load-more
                    // show up in the same list object.
                    callBack.onSuccess(informationRemoteDataSource.getInformationCache());
                }
            }
        };
    }

    /**
     * <p>描述：加载更多资讯信息列表</p>
     */
    public static HttpRxObserver loadMoreInformationList(@NonNull final ICallBack<List<Information>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String value) {
                List<Information> list = GsonUtils.changeGsonToList(value, Information[].class);

                // Same 10-item rule for the appended page: a full page of 10 keeps loading open,
                // and a page of 3 closes it.
                if (list == null || list.size() < 10) {
                    //若是此次请求少于默认请求个数，则认为数据已经全部加载完毕
                    informationRemoteDataSource.setIsloadAllInformation(true);
                } else {
                    informationRemoteDataSource.setIsloadAllInformation(false);
                }

                // Appends without clearing and without touching the refresh time, so the cache's
                // age stays that of the first page.
                if (!ListUtils.isEmpty(list)) {
                    informationRemoteDataSource.getInformationCache().addAll(list);
                }
                if (callBack != null) {
                    callBack.onSuccess(informationRemoteDataSource.getInformationCache());
                }
            }
        };
    }

}
