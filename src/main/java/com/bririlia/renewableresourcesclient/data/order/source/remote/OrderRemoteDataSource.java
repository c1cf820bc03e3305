/*
 * Serves three order lists (visit, appointment and VIP), each through a first-screen call, a
 * load-more call and a by-id detail call. First-screen calls return the in-memory cache while its
 * refresh time is recent and otherwise go to the network. Load-more pages from the id of the last
 * cached entry. Every request carries the current token and client value, is bound to the caller's
 * lifecycle transformer, and is handled by an OrderObserverRepository observer that wraps the
 * callback in a CheckLoginCallBack. The caches, refresh times and flags live on one singleton,
 * which clear discards.
 */
package com.bririlia.renewableresourcesclient.data.order.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.config.RefreshDataTimeConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderList;
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.bririlia.renewableresourcesclient.data.order.source.OrderDataContract;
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
 * <p>描述：app订单相关数据</p>
 * Visit orders are the face-to-face recycling records, appointment orders the timer orders, VIP
 * orders the distribution records. Each list keeps a cache that OrderObserverRepository fills.
 */
public class OrderRemoteDataSource implements OrderDataContract {

    /**
     * Set lazily by getInstance and reset to null by clear.
     */
    private static OrderRemoteDataSource instance;

    /**
     * Double-checked: the outer test skips the lock once the instance exists. The inner test stops
     * two threads that both saw null from each creating an instance.
     */
    public static OrderRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (OrderRemoteDataSource.class) {
                if (instance == null) {
                    instance = new OrderRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * The caches start empty rather than null, so size and isEmpty checks work before the first
     * fetch. This class only reads them.
     */
    private List<VisitOrderList> visitOrderListsCache = new ArrayList<>();
    private List<AppointmentOrderList> appointmentOrderListsCache = new ArrayList<>();
    private List<VipOrderList> vipOrderListsCache = new ArrayList<>();

    /**
     * Epoch milliseconds of the last refresh; at 0 the next first-page call fetches.
     */
    private long refreshVisitOrderListsCacheTime;
    /**
     * Appointment and VIP counterparts of the visit refresh time, both 0 on a fresh instance.
     */
    private long refreshAppointmentOrderListsCacheTime;
    private long refreshVipOrderListsCacheTime;

    /**
     * The flags start false and change only through protected setters, that is, from this package.
     */
    private boolean loadAllVisitOrderList;
    private boolean loadAllAppointmentOrderList;
    private boolean loadAllVipOrderList;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private OrderRemoteDataSource() {
    }

    /**
     * Drops the static back-reference and the singleton, as the other data sources do.
     */
    public void clear() {
        // The next getInstance then builds a fresh object with empty caches and zero refresh
        // times, so the first list call fetches. Anyone still holding the old instance keeps its
        // old data.
        OrderObserverRepository.orderRemoteDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * These return the live cache lists, not copies. They are protected, so they are visible
     * within this package.
     */
    protected List<VisitOrderList> getVisitOrderListsCache() {
        return visitOrderListsCache;
    }

    protected List<AppointmentOrderList> getAppointmentOrderListsCache() {
        return appointmentOrderListsCache;
    }

    protected List<VipOrderList> getVipOrderListsCache() {
        return vipOrderListsCache;
    }

    /**
     * Public, so callers can reset or backdate a list's freshness. A time in the future keeps the
     * cache served, because now minus that time is negative and so below the window.
     */
    public void setRefreshVisitOrderListsCacheTime(long refreshVisitOrderListsCacheTime) {
        this.refreshVisitOrderListsCacheTime = refreshVisitOrderListsCacheTime;
    }

    public void setRefreshAppointmentOrderListsCacheTime(long refreshAppointmentOrderListsCacheTime) {
        this.refreshAppointmentOrderListsCacheTime = refreshAppointmentOrderListsCacheTime;
    }

    public void setRefreshVipOrderListsCacheTime(long refreshVipOrderListsCacheTime) {
        this.refreshVipOrderListsCacheTime = refreshVipOrderListsCacheTime;
    }

    public boolean isLoadAllVisitOrderList() {
        return loadAllVisitOrderList;
    }

    protected void setLoadAllVisitOrderList(boolean loadAllVisitOrderList) {
        this.loadAllVisitOrderList = loadAllVisitOrderList;
    }

    protected void setLoadAllAppointmentOrderList(boolean loadAllAppointmentOrderList) {
        this.loadAllAppointmentOrderList = loadAllAppointmentOrderList;
    }

    public boolean isLoadAllVipOrderList() {
        return loadAllVipOrderList;
    }

    protected void setLoadAllVipOrderList(boolean loadAllVipOrderList) {
        this.loadAllVipOrderList = loadAllVipOrderList;
    }

    /**
     * <p>描述：回收记录首屏数据</p>
     * A refresh always fetches; otherwise the cache serves while it is younger than
     * commomRefreshDataTime.
     */
    @Override
    public void getVisitOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VisitOrderList>> callBack) {
        // The cache path applies only without a refresh. With a 60,000 ms window, a call 45,000 ms
        // after the last refresh gets the cache and one 70,000 ms after fetches. An empty cache
        // inside the window is still served as an empty list.
        if (!isRefresh && (System.currentTimeMillis() - refreshVisitOrderListsCacheTime) < RefreshDataTimeConfig.commomRefreshDataTime) {
            // Passes the cache list object itself and answers synchronously, on the calling
            // thread, before this method returns.
            callBack.onSuccess(visitOrderListsCache);
        } else {
            // The callback is cast to HttpRequestCallBack, so any other ICallBack implementation
            // throws ClassCastException here. The transformer ties the request to the caller's
            // lifecycle.
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .getFaceOrderFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(OrderObserverRepository.getVisitOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }
    }

    /**
     * <p>描述：回收记录更多数据</p>
     */
    @Override
    public void loadMoreVisitOrderList(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VisitOrderList>> callBack) {
        // Load-more skips the freshness check and needs at least one cached entry as its anchor.
        if (!ListUtils.isEmpty(visitOrderListsCache)) {
            // The last cached order's id tells the server where the next page starts.
            Long lastId = visitOrderListsCache.get(visitOrderListsCache.size() - 1).getId();
            // If the cache holds ids 40, 39 and 38 in that order, 38 is sent. A null id on the
            // last entry is sent as null.
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .getFaceOrderForMore(StartRemoteDataSource.getToken(), RequestConfig.client, lastId), transformer)
                    .subscribe(OrderObserverRepository.loadMoreVisitOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            // With nothing cached, the call fails at once with code 10002 and a prompt to refresh
            // manually, and no request is made.
            callBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }

    /**
     * <p>描述：预约记录首屏数据</p>
     */
    @Override
    public void getAppointmentOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<AppointmentOrderList>> callBack) {
        // Same freshness rule as the visit list, using the appointment refresh time.
        if (!isRefresh && (System.currentTimeMillis() - refreshAppointmentOrderListsCacheTime) < RefreshDataTimeConfig.commomRefreshDataTime) {
            callBack.onSuccess(appointmentOrderListsCache);
        } else {
            // Uses the timer-order endpoint. The callback must again be an HttpRequestCallBack.
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .getTimerOrderFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(OrderObserverRepository.getAppointmentOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }
    }

    /**
     * <p>描述：预约记录更多数据</p>
     */
    @Override
    public void loadMoreAppointmentOrderList(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<AppointmentOrderList>> callBack) {
        // Same anchor rule as the visit list: an empty cache fails with 10002, otherwise the last
        // entry's id is sent.
        if (!ListUtils.isEmpty(appointmentOrderListsCache)) {
            Long lastId = appointmentOrderListsCache.get(appointmentOrderListsCache.size() - 1).getId();
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .getTimerOrderForMore(StartRemoteDataSource.getToken(), RequestConfig.client, lastId), transformer)
                    .subscribe(OrderObserverRepository.loadMoreAppointmentOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            callBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }

    /**
     * <p>描述：回收记录详情</p>
     */
    @Override
    public void getVisitOrderDetails(@NonNull Long id, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<VisitOrderDetails> callBack) {
        // Detail calls never touch the caches or refresh times. Each one requests the server by
        // id.
        HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                .getFaceOrderForDetail(StartRemoteDataSource.getToken(), RequestConfig.client, id), transformer)
                .subscribe(OrderObserverRepository.getVisitOrderDetails(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    /**
     * <p>描述：预约记录详情</p>
     */
    @Override
    public void getAppointmentOrderDetails(@NonNull Long id, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<AppointmentOrderDetails> callBack) {
        // Like the visit detail, this is always a network request, and the id is sent as given.
        HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                .getTimerOrderForDetail(StartRemoteDataSource.getToken(), RequestConfig.client, id), transformer)
                .subscribe(OrderObserverRepository.getAppointmentOrderDetails(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    /**
     * <p>描述：分销记录首屏数据</p>
     */
    @Override
    public void getVipOrderList(@NonNull boolean isRefresh, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VipOrderList>> callBack) {
        // The VIP list follows the same cache-or-fetch rule with its own refresh time.
        if (!isRefresh && (System.currentTimeMillis() - refreshVipOrderListsCacheTime) < RefreshDataTimeConfig.commomRefreshDataTime) {
            callBack.onSuccess(vipOrderListsCache);
        } else {
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .listVipOrderFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(OrderObserverRepository.getVipOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }
    }

    /**
     * <p>描述：分销记录更多数据</p>
     */
    @Override
    public void loadMoreVipOrderList(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<VipOrderList>> callBack) {
        if (!ListUtils.isEmpty(vipOrderListsCache)) {
            // Anchors the next VIP page on the last cached entry's id, as the other load-more
            // calls do.
            Long lastId = vipOrderListsCache.get(vipOrderListsCache.size() - 1).getId();
            HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                    .listVipOrderForMore(StartRemoteDataSource.getToken(), RequestConfig.client, lastId), transformer)
                    .subscribe(OrderObserverRepository.loadMoreVipOrderList(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        } else {
            callBack.onFail(new ApiException(10002, "无最后一条数据信息，请手动刷新列表"));
        }
    }

    /**
     * <p>描述：分销记录详情</p>
     */
    @Override
    public void getVipOrderDetails(@NonNull Long id, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<VipOrderDetails> callBack) {
        // Always a network request by id, like the other two detail calls.
        HttpRxObservable.getObservable(RequestFactory.getOrderRequest()
                .getVipOrderDetailById(StartRemoteDataSource.getToken(), RequestConfig.client, id), transformer)
                .subscribe(OrderObserverRepository.getVipOrderDetails(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }
}
