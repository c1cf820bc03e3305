/*
 * Builds the HttpRxObserver instances that turn raw String responses into model objects and pass
 * them to an ICallBack. Every observer forwards onStart, onError and tokenOverdue to the callback
 * unchanged and differs only in onSuccess. There it parses the string with GsonUtils, may update
 * caches and their timestamps on the shared static businessRemoteDataSource, and then calls the
 * callback's onSuccess. That field must be assigned before any observer that uses it receives a
 * success, or onSuccess throws NullPointerException before the callback is reached.
 */
package com.bririlia.renewableresourcesclient.data.business.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class BusinessObserverRepository {

    /**
     * Static and assigned from outside this class, then shared by all observers below.
     * commonObserver, getNearestRecycle and getNearestRecycleDetails are the ones that never read
     * it.
     */
    public static BusinessRemoteDataSource businessRemoteDataSource;

    /***
     * 将请求结果、错误信息或者token认证失败信息原样转交给回调
     */
    public static HttpRxObserver commonObserver(@NonNull final ICallBack<String> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                if (callBack != null)
                    callBack.onSuccess(s);
            }
        };
    }

    /***
     * 获取首页信息
     */
    public static HttpRxObserver getHomeInformation(@NonNull final ICallBack<HomeInfo> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                HomeInfo homeInfo = GsonUtils.changeGsonToBean(s, HomeInfo.class);
                // The time is stamped before the new HomeInfo is stored, and both setters run
                // before the callback. The parsed object is cached and passed on with no null
                // check.
                businessRemoteDataSource.setRefreshHomeInfoCacheTime(System.currentTimeMillis());
                businessRemoteDataSource.setHomeInfoCache(homeInfo);

                if (callBack != null)
                    callBack.onSuccess(homeInfo);
            }
        };
    }

    /***
     * 根据大类获取所有商品
     */
    public static HttpRxObserver getAllGoodsWithClassify(@NonNull final ICallBack<List<Goods>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // Stores the list first and then stamps the time, the reverse of the home-info
                // order; both still happen before the callback sees the list.
                List<Goods> lists = GsonUtils.changeGsonToList(s, Goods[].class);
                businessRemoteDataSource.setGoodsCache(lists);
                businessRemoteDataSource.setRefreshGoodsCacheTime(System.currentTimeMillis());

                if (callBack != null)
                    callBack.onSuccess(lists);
            }
        };
    }

    /***
     * 获取全部可回收物的简单信息
     */
    public static HttpRxObserver getSimpleTypeInfo(@NonNull final ICallBack<List<SimpleTypeInfo>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // Same pattern as the goods observer: parse into a list, store it as the
                // simple-type cache, stamp the time, then notify.
                List<SimpleTypeInfo> simpleTypeInfos = GsonUtils.changeGsonToList(s, SimpleTypeInfo[].class);

                businessRemoteDataSource.setSimpleTypeInfosCache(simpleTypeInfos);
                businessRemoteDataSource.setRefreshSimpleTypeInfosTime(System.currentTimeMillis());

                if (callBack != null)
                    callBack.onSuccess(simpleTypeInfos);
            }
        };
    }

    /***
     * 预约（需要token）
     */
    public static HttpRxObserver makeOrder(@NonNull final ICallBack<String> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // 预约成功后使预约单列表和首页缓存失效
                RepositoryFactory.getOrderRemoteDataSource().setRefreshAppointmentOrderListsCacheTime(0l);
                businessRemoteDataSource.setRefreshHomeInfoCacheTime(0l);

                if (callBack != null)
                    callBack.onSuccess(s);
            }
        };
    }

    /***
     * 获取全部vip可回收物分类
     */
    public static HttpRxObserver getAllVipGoodsWithClassify(@NonNull final ICallBack<List<Goods>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // Parses the same Goods[] shape as getAllGoodsWithClassify but writes to a
                // separate vip cache and vip timestamp, so the two goods caches refresh
                // independently.
                List<Goods> lists = GsonUtils.changeGsonToList(s, Goods[].class);

                businessRemoteDataSource.setVipGoodsCache(lists);
                businessRemoteDataSource.setRefreshVipGoodsCacheTime(System.currentTimeMillis());

                if (callBack != null)
                    callBack.onSuccess(lists);
            }
        };
    }

    /***
     * 获取最近的回收点
     */
    public static HttpRxObserver getNearestRecycle(@NonNull final ICallBack<NearestRecycler> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // Parsed and passed straight to the callback. Nothing is cached or stamped, so
                // this observer works even while businessRemoteDataSource is unset.
                NearestRecycler nearestRecycler = GsonUtils.changeGsonToBean(s, NearestRecycler.class);

                if (callBack != null)
                    callBack.onSuccess(nearestRecycler);
            }
        };
    }

    /***
     * 获取全部可回收点
     */
    public static HttpRxObserver getListRecycleBin(@NonNull final ICallBack<Recycler> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // The whole Recycler is cached with its three raw lists. Point objects are only
                // created later, when its get...PointList methods are called.
                Recycler recycler = GsonUtils.changeGsonToBean(s, Recycler.class);

                businessRemoteDataSource.setRecyclerCache(recycler);
                businessRemoteDataSource.setRefreshRecyclerCacheTime(System.currentTimeMillis());

                if (callBack != null)
                    callBack.onSuccess(recycler);
            }
        };
    }


    /***
     * 获取最近的全部的回收点列表
     */
    public static HttpRxObserver getNearestRecycleList(@NonNull final ICallBack<List<PointList>> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                List<PointList> lists = GsonUtils.changeGsonToList(s, PointList[].class);

                // Clears the list returned by getPointListsCache, stamps the time and then adds
                // the parsed items. A null or empty response therefore leaves that list empty
                // while the time is still updated. The callback receives whatever
                // getPointListsCache returns after the refill, not the local lists variable.
                businessRemoteDataSource.getPointListsCache().clear();
                businessRemoteDataSource.setRefreshPointListsCacheTime(System.currentTimeMillis());
                if (!ListUtils.isEmpty(lists)) {
                    businessRemoteDataSource.getPointListsCache().addAll(lists);
                }

                if (callBack != null)
                    callBack.onSuccess(businessRemoteDataSource.getPointListsCache());
            }
        };
    }

    /***
     * 获取可回收点详情
     */
    public static HttpRxObserver getNearestRecycleDetails(@NonNull final ICallBack<PointDetails> callBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null)
                    callBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null)
                    callBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException apiException) {
                if (callBack != null)
                    callBack.tokenOverdue(apiException);
            }

            @Override
            protected void onSuccess(String s) {
                // Like getNearestRecycle, the parsed details are neither cached nor stamped; they
                // go straight to the callback.
                PointDetails pointDetails = GsonUtils.changeGsonToBean(s, PointDetails.class);

                if (callBack != null)
                    callBack.onSuccess(pointDetails);
            }
        };
    }
}
