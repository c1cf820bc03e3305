/*
 * Builds the HttpRxObserver instances that turn raw string responses from order requests into
 * typed results for an ICallBack. Each factory returns a fresh anonymous observer that forwards
 * start, error and token-expiry events unchanged and parses the success body with GsonUtils. List
 * observers also keep a cache and an all-loaded flag per order kind on the shared static
 * orderRemoteDataSource. A get observer replaces its cache and stamps a refresh time, while a
 * loadMore observer appends to it. Details observers parse a single object and touch no shared
 * state.
 */
package com.bririlia.renewableresourcesclient.data.order.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.AppointmentOrderList;
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class OrderObserverRepository {
    /**
     * Shared by every list observer, this must be assigned before any of them reaches onSuccess,
     * because those handlers dereference it with no null check. Since it is static, all observers
     * of one kind read and write the same cache through it.
     */
    public static OrderRemoteDataSource orderRemoteDataSource;

    /**
     * Delivers the response body as the raw string, with no parsing and no cache updates, so the
     * caller must interpret the result itself.
     */
    public static HttpRxObserver commonObserver(@NonNull ICallBack<String> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onError(ApiException e) {
                // Although callBack is annotated @NonNull, every handler here checks it, so a null
                // callback makes the observer drop the event silently instead of throwing.
                if (callBack != null) {
                    callBack.onFail(e);
                }
            }

            // Token expiry is reported through its own callback method rather than onFail, so
            // callers can handle it apart from ordinary request errors.
            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null) {
                    callBack.tokenOverdue(e);
                }
            }

            // Hands the Disposable to the caller at subscription, which lets the caller cancel the
            // request by disposing it.
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
            }
        };
    }

    /**
     * Observer for a first or refreshed visit-order list: the cache is rebuilt from this response
     * alone, so any earlier pages are discarded.
     */
    public static HttpRxObserver getVisitOrderList(@NonNull ICallBack<List<VisitOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // The checks below treat a null parse result like an empty one: the cache stays
                // empty and the list counts as fully loaded.
                List<VisitOrderList> itemList = GsonUtils.changeGsonToList(response,VisitOrderList[].class);

                // The clear must come before the addAll below. Moving it after would wipe the new
                // items, and dropping it would mix stale pages with fresh data.
                orderRemoteDataSource.getVisitOrderListsCache().clear();
                // Records when the cache was last rebuilt, in epoch milliseconds. Only a refresh
                // sets it, so load-more calls leave the timestamp unchanged.
                orderRemoteDataSource.setRefreshVisitOrderListsCacheTime(System.currentTimeMillis());
                // A response of at least 10 items leaves more to fetch. For example, 10 items sets
                // the all-loaded flag to false, while 7 items, an empty list or null sets it to
                // true.
                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllVisitOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllVisitOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getVisitOrderListsCache().addAll(itemList);
                }

                // The callback receives the cache list obtained from orderRemoteDataSource, not
                // itemList, so it sees every item accumulated so far.
                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getVisitOrderListsCache());
                }
            }
        };
    }

    /**
     * Observer for the next visit-order page: unlike the get observer, it neither clears the cache
     * nor updates the refresh time, so new items are appended after those already held.
     */
    public static HttpRxObserver loadMoreVisitOrderList(@NonNull ICallBack<List<VisitOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<VisitOrderList> itemList = GsonUtils.changeGsonToList(response,VisitOrderList[].class);

                // The same 10-item threshold decides the flag: a page of 4 marks the list fully
                // loaded, and a page of 12 keeps further loads open.
                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllVisitOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllVisitOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getVisitOrderListsCache().addAll(itemList);
                }

                // After a refresh of 10 items and a load-more of 3, the callback here gets all 13
                // cached items.
                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getVisitOrderListsCache());
                }
            }
        };
    }

    /**
     * Follows the same refresh sequence as the visit-order get observer, applied to the
     * appointment cache, flag and refresh time.
     */
    public static HttpRxObserver getAppointmentOrderList(@NonNull ICallBack<List<AppointmentOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<AppointmentOrderList> itemList = GsonUtils.changeGsonToList(response,AppointmentOrderList[].class);

                // Because the cache is cleared first, an appointment refresh that returns nothing
                // leaves an empty cache, and the callback gets that empty list.
                orderRemoteDataSource.getAppointmentOrderListsCache().clear();
                orderRemoteDataSource.setRefreshAppointmentOrderListsCacheTime(System.currentTimeMillis());
                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllAppointmentOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllAppointmentOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getAppointmentOrderListsCache().addAll(itemList);
                }

                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getAppointmentOrderListsCache());
                }
            }
        };
    }

    /**
     * Appends to the appointment cache without clearing it, using the same 10-item rule for the
     * all-loaded flag.
     */
    public static HttpRxObserver loadMoreAppointmentOrderList(@NonNull ICallBack<List<AppointmentOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<AppointmentOrderList> itemList = GsonUtils.changeGsonToList(response,AppointmentOrderList[].class);

                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllAppointmentOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllAppointmentOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getAppointmentOrderListsCache().addAll(itemList);
                }

                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getAppointmentOrderListsCache());
                }
            }
        };
    }

    /**
     * Details observers parse the body into a single object and pass it straight on; nothing is
     * cached or stored on orderRemoteDataSource.
     */
    public static HttpRxObserver getVisitOrderDetails(@NonNull ICallBack<VisitOrderDetails> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // The parse result reaches onSuccess with no check in between, so the callback
                // must cope with whatever GsonUtils yields.
                VisitOrderDetails orderDetails = GsonUtils.changeGsonToBean(response,VisitOrderDetails.class);

                if (callBack != null) {
                    callBack.onSuccess(orderDetails);
                }
            }
        };
    }

    /**
     * Mirrors the visit details observer for appointment orders.
     */
    public static HttpRxObserver getAppointmentOrderDetails(@NonNull ICallBack<AppointmentOrderDetails> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                AppointmentOrderDetails orderDetails = GsonUtils.changeGsonToBean(response,AppointmentOrderDetails.class);

                if (callBack != null) {
                    callBack.onSuccess(orderDetails);
                }
            }
        };
    }

    /**
     * Refresh observer for the VIP list, following the same clear, timestamp, flag and append
     * order as the other get observers.
     */
    public static HttpRxObserver getVipOrderList(@NonNull ICallBack<List<VipOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<VipOrderList> itemList = GsonUtils.changeGsonToList(response,VipOrderList[].class);

                // The VIP cache is cleared before the new items are added, so a refreshed VIP list
                // never keeps rows from an earlier load.
                orderRemoteDataSource.getVipOrderListsCache().clear();
                orderRemoteDataSource.setRefreshVipOrderListsCacheTime(System.currentTimeMillis());
                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllVipOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllVipOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getVipOrderListsCache().addAll(itemList);
                }

                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getVipOrderListsCache());
                }
            }
        };
    }

    /**
     * Load-more observer for the VIP list; it appends to the VIP cache and leaves its refresh time
     * as it was.
     */
    public static HttpRxObserver loadMoreVipOrderList(@NonNull ICallBack<List<VipOrderList>> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                List<VipOrderList> itemList = GsonUtils.changeGsonToList(response,VipOrderList[].class);

                // Ten or more VIP items keep loading open; fewer mark the VIP list complete.
                if (itemList != null && itemList.size() >= 10) {
                    orderRemoteDataSource.setLoadAllVipOrderList(false);
                } else {
                    orderRemoteDataSource.setLoadAllVipOrderList(true);
                }
                if (!ListUtils.isEmpty(itemList)) {
                    orderRemoteDataSource.getVipOrderListsCache().addAll(itemList);
                }

                if (callBack != null) {
                    callBack.onSuccess(orderRemoteDataSource.getVipOrderListsCache());
                }
            }
        };
    }

    /**
     * Mirrors the other details observers for VIP orders, with no cache involvement.
     */
    public static HttpRxObserver getVipOrderDetails(@NonNull ICallBack<VipOrderDetails> callBack){
        return new HttpRxObserver<String>() {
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
            protected void onStart(Disposable d) {
                if (callBack != null) {
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onSuccess(String response) {
                VipOrderDetails orderDetails = GsonUtils.changeGsonToBean(response,VipOrderDetails.class);

                if (callBack != null) {
                    callBack.onSuccess(orderDetails);
                }
            }
        };
    }
}
