/*
 * Serves the app's business data (home info, goods, classifications, recycle bins, waste points
 * and orders). Each call builds a token-carrying request through RequestFactory and subscribes an
 * observer from BusinessObserverRepository, which gets a CheckLoginCallBack wrapped around the
 * caller's callback. Several reads keep a cached value with its own timestamp and answer from it
 * synchronously while that timestamp is younger than an interval from RefreshDataTimeConfig;
 * otherwise they fetch. The protected setters are how a fetched result and its time get stored, so
 * a later read only sees fresh data once those are set. One instance is shared through getInstance
 * until clear drops it.
 */
package com.bririlia.renewableresourcesclient.data.business.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.config.RefreshDataTimeConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.business.AppointmentOrder;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.bririlia.renewableresourcesclient.data.business.source.BussinessDataContract;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.request.CheckLoginCallBack;
import com.bririlia.renewableresourcesclient.request.RequestFactory;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：app商业相关数据</p>
 */
public class BusinessRemoteDataSource implements BussinessDataContract {

    /**
     * Lazily created shared instance; after clear it is null again, so the next getInstance builds
     * a fresh one with empty caches and zero timestamps.
     */
    private static BusinessRemoteDataSource instance;

    public static BusinessRemoteDataSource getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (BusinessRemoteDataSource.class) {
                if (instance == null) {
                    instance = new BusinessRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * Cached results. The read paths hand out these references themselves, so a caller that
     * changes a returned list changes the cache.
     */
    private List<Goods> goodsCache = new ArrayList<>();
    private List<Goods> vipGoodsCache = new ArrayList<>();
    private List<SimpleTypeInfo> simpleTypeInfosCache = new ArrayList<>();
    private List<PointList> pointListsCache = new ArrayList<>();
    /**
     * Position of the last point-list fetch, used to tell whether pointListsCache belongs to the
     * caller's coordinates; both start null, so the first lookup never matches.
     */
    private Double pointListsLat;
    private Double pointListsLng;

    /**
     * Millisecond times of each cache's last refresh, compared with System.currentTimeMillis().
     * They start at 0, so on a first call the elapsed time is the whole epoch offset, far past any
     * interval, and the first read always fetches.
     */
    private long refreshGoodsCacheTime;
    private long refreshVipGoodsCacheTime;
    private long refreshSimpleTypeInfosTime;
    private long refreshRecyclerCacheTime;
    private long refreshPointListsCacheTime;
    private long refreshHomeInfoCacheTime;

    private Recycler recyclerCache;
    private HomeInfo homeInfoCache;

    private BusinessRemoteDataSource() {
    }

    /**
     * Drops the shared instance and the static reference BusinessObserverRepository holds to it,
     * releasing all cached data; later getInstance calls start over.
     */
    public void clear() {
        BusinessObserverRepository.businessRemoteDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * These setters are protected, so code in this package can store results and stamp their
     * refresh time; a read serves a cache only while its timestamp is within the interval.
     */
    protected void setHomeInfoCache(HomeInfo homeInfoCache) {
        this.homeInfoCache = homeInfoCache;
    }

    public void setRefreshHomeInfoCacheTime(Long refreshHomeInfoCacheTime) {
        this.refreshHomeInfoCacheTime = refreshHomeInfoCacheTime;
    }

    protected void setGoodsCache(List<Goods> goodsCache) {
        this.goodsCache = goodsCache;
    }

    protected void setRefreshGoodsCacheTime(long refreshGoodsCacheTime) {
        this.refreshGoodsCacheTime = refreshGoodsCacheTime;
    }

    protected void setSimpleTypeInfosCache(List<SimpleTypeInfo> simpleTypeInfosCache) {
        this.simpleTypeInfosCache = simpleTypeInfosCache;
    }

    protected void setRefreshSimpleTypeInfosTime(long refreshSimpleTypeInfosTime) {
        this.refreshSimpleTypeInfosTime = refreshSimpleTypeInfosTime;
    }

    public void setVipGoodsCache(List<Goods> vipGoodsCache) {
        this.vipGoodsCache = vipGoodsCache;
    }

    public void setRefreshVipGoodsCacheTime(long refreshVipGoodsCacheTime) {
        this.refreshVipGoodsCacheTime = refreshVipGoodsCacheTime;
    }

    protected void setRefreshRecyclerCacheTime(long refreshRecyclerCacheTime) {
        this.refreshRecyclerCacheTime = refreshRecyclerCacheTime;
    }

    protected void setRecyclerCache(Recycler recyclerCache) {
        this.recyclerCache = recyclerCache;
    }

    protected void setRefreshPointListsCacheTime(long refreshPointListsCacheTime) {
        this.refreshPointListsCacheTime = refreshPointListsCacheTime;
    }

    /**
     * Returns the live list, not a copy, so a caller can fill or clear it in place.
     */
    protected List<PointList> getPointListsCache() {
        return pointListsCache;
    }

    /**
     * <p>描述：用户首页信息获取</p>
     */
    @Override
    public void getHomeInformation(@NonNull boolean isRefresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<HomeInfo> callBack) {
        // isRefresh forces a fetch whatever the cache age. Otherwise, with an interval of 60000
        // ms, a refresh 30000 ms ago serves homeInfoCache, and one exactly 60000 ms ago fetches.
        if (isRefresh || (System.currentTimeMillis() - refreshHomeInfoCacheTime) >= RefreshDataTimeConfig.commomRefreshDataTime) {
            // The request carries the stored token and the client value, and lifecycleTransformer
            // ties the subscription to the caller's lifecycle. The cast requires callBack to be an
            // HttpRequestCallBack, or it throws ClassCastException; the same holds for every
            // request below.
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getUserHomeInfo(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getHomeInformation(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            // Answers synchronously on the caller's thread with the cached value, and onStart is
            // never called on this path.
            callBack.onSuccess(homeInfoCache);
        }
    }

    /**
     * <p>描述：更新用户最近的回收箱</p>
     */
    @Override
    public void updateUserNearestRecycleBin(@NonNull Long nearestRecycleBinId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack) {
        // Not cached: every call sends the update, and the result comes back as a String through
        // the shared commonObserver.
        HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                .updateUserNearestRecycleBin(StartRemoteDataSource.getToken(), RequestConfig.client, nearestRecycleBinId), lifecycleTransformer)
                .subscribe(BusinessObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }


    /**
     * <p>描述：获取该用户类型关联所有可预约的商品信息</p>
     */
    @Override
    public void getAllGoodsWithClassify(final @NonNull LifecycleTransformer lifecycleTransformer, final @NonNull ICallBack<List<Goods>> callBack) {
        // Fresh while elapsed time is below refreshGoodsCacheTime: with an interval of 60000 ms,
        // 59999 ms after the last refresh returns goodsCache, while 60000 ms fetches. There is no
        // isRefresh override here.
        if ((System.currentTimeMillis() - refreshGoodsCacheTime) < RefreshDataTimeConfig.refreshGoodsCacheTime) {
            callBack.onSuccess(goodsCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getAllGoodsWithClassify(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getAllGoodsWithClassify(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }
    }


    /**
     * <p>描述：获取简单分类信息列表（获取该用户类型关联的可预约的分类信息）</p>
     */
    @Override
    public void getSimpleTypeInfo(final @NonNull LifecycleTransformer lifecycleTransformer, final @NonNull ICallBack<List<SimpleTypeInfo>> callBack) {
        // Same age test, using its own timestamp and interval; the request sent is
        // getGoodsClassifyForTimerOrder.
        if ((System.currentTimeMillis() - refreshSimpleTypeInfosTime) < RefreshDataTimeConfig.refreshSimpleTypeInfosTime) {
            callBack.onSuccess(simpleTypeInfosCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getGoodsClassifyForTimerOrder(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getSimpleTypeInfo(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }

    }


    /**
     * <p>描述：APP预约下单</p>
     */
    @Override
    public void makeOrder(@NonNull AppointmentOrder order, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack) {
        // Not cached. The order's fields are passed by position, so adding or reordering a field
        // means changing this call and the request method together.
        HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                .makeOrder(StartRemoteDataSource.getToken(), RequestConfig.client, order.getLinkman(),
                        order.getLinkmanPhone(), order.getAddressId(), order.getTerminalAddress(),
                        order.getOrderComment(), order.getOrderChildrenForVisit(), order.getTimeOfAppointment()), lifecycleTransformer)
                .subscribe(BusinessObserverRepository.makeOrder(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }


    /**
     * <p>描述：APP获取同用户vip的所有可预约的商品信息列表</p>
     */
    @Override
    public void getAllVipGoodsWithClassify(final @NonNull LifecycleTransformer lifecycleTransformer, final @NonNull ICallBack<List<Goods>> callBack) {
        // Has its own timestamp but uses the same interval constant as regular goods,
        // refreshGoodsCacheTime, so both goods lists age at the same rate.
        if ((System.currentTimeMillis() - refreshVipGoodsCacheTime) < RefreshDataTimeConfig.refreshGoodsCacheTime) {
            callBack.onSuccess(vipGoodsCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getAllGoodsByUserTypeForTerminal(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getAllVipGoodsWithClassify(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }

    }


    /**
     * <p>描述：获取距离终端最近的回收箱</p>
     */
    @Override
    public void getNearestRecycle(@NonNull Double lat, @NonNull Double lng, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<NearestRecycler> callBack) {
        // Always fetches; the nearest recycle bin for a position is not cached, unlike the point
        // list.
        HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                .getNearestRecycle(StartRemoteDataSource.getToken(), RequestConfig.client, lat, lng), lifecycleTransformer)
                .subscribe(BusinessObserverRepository.getNearestRecycle(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }


    /**
     * <p>描述：获取回收箱列表</p>
     */
    @Override
    public void getListRecycleBin(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<Recycler> callBack) {
        // Same age rule, using refreshRecyclerCacheTime; the cached value is a single Recycler
        // object rather than a list.
        if ((System.currentTimeMillis() - refreshRecyclerCacheTime) < RefreshDataTimeConfig.refreshRecyclerCacheTime) {
            callBack.onSuccess(recyclerCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getListRecycleBin(StartRemoteDataSource.getToken(), RequestConfig.client), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getListRecycleBin(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }

    }


    /**
     * <p>描述：【废品点】获取距离当前位置最近的废品点列表</p>
     */
    @Override
    public void getNearestRecycleList(@NonNull Double lat, @NonNull Double lng, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<PointList>> callBack) {
        // The cache serves only within the interval and for the same lat and lng as the last
        // fetch. A call from a new position fetches again.
        if (lat.equals(pointListsLat) && lng.equals(pointListsLng)
                && (System.currentTimeMillis() - refreshPointListsCacheTime) < RefreshDataTimeConfig.refreshPointListsCacheTime) {
            callBack.onSuccess(pointListsCache);
        } else {
            // The coordinates are recorded before the request completes, so they stay even if the
            // fetch fails; the cache still serves only if its timestamp is also within the
            // interval.
            pointListsLat = lat;
            pointListsLng = lng;
            HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                    .getNearestRecycleList(StartRemoteDataSource.getToken(), RequestConfig.client, lat, lng), lifecycleTransformer)
                    .subscribe(BusinessObserverRepository.getNearestRecycleList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }

    }


    /**
     * <p>描述：【废品点】获取某一个废品点的详情</p>
     */
    @Override
    public void getNearestRecycleDetails(@NonNull Long nearestRecycleBinId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<PointDetails> callBack) {
        // The details of a point are fetched on every call, with no cache.
        HttpRxObservable.getObservable(RequestFactory.getBussinessRequest()
                .getNearestRecycleDetails(StartRemoteDataSource.getToken(), RequestConfig.client, nearestRecycleBinId), lifecycleTransformer)
                .subscribe(BusinessObserverRepository.getNearestRecycleDetails(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }
}
