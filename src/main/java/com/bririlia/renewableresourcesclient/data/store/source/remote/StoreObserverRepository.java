/*
 * Builds the RxJava observers that receive store HTTP responses as JSON strings, turn them into
 * store model objects and hand them to an ICallBack. Every observer forwards start, error and
 * expired-token events unchanged, and only onSuccess differs between them. Several onSuccess
 * handlers also write into the StoreRemoteDataSource held in the static field, updating its
 * caches, refresh times and all-loaded flags. StoreRemoteDataSource reads that state to decide
 * whether to serve from cache or load the next page. StoreRemoteDataSource creates one observer
 * per request and subscribes it to the request observable.
 */
package com.bririlia.renewableresourcesclient.data.store.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.store.MakeResult;
import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.cyretor.qianlibrary.utils.ListUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * HttpObserver配置
 */
public class StoreObserverRepository {
    /**
     * Target for cache writes. The contact, list and makeOrder observers dereference it in
     * onSuccess without a null check, so it must be non-null when their responses arrive.
     * StoreRemoteDataSource.clear sets it to null.
     */
    public static StoreRemoteDataSource storeRemoteDataSource;

    /**
     * 返回一般的httpObserver
     */
    public static HttpRxObserver commonObserver(@NonNull ICallBack<String> iCallBack) {
        // Passes the raw response string through with no parsing and no cache update.
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                // These null checks make a null callback silently drop events instead of throwing,
                // even though the parameter is marked @NonNull.
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                // Expired-token errors go to their own callback method instead of onFail, so
                // callers can handle them separately.
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String data) {
                if (iCallBack != null)
                    iCallBack.onSuccess(data);
            }
        };
    }

    /**
     * 获取商城终端个人联系信息
     */
    public static HttpRxObserver getMallTerminalContact(@NonNull ICallBack<ReceiverAddress> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String receiverAddressString) {
                // Parses the address, then stores it together with the current time.
                // StoreRemoteDataSource.getMallTerminalContact serves this cached object until its
                // refresh window passes.
                ReceiverAddress receiverAddress = GsonUtils.changeGsonToBean(receiverAddressString, ReceiverAddress.class);
                storeRemoteDataSource.setReceiverAddressCache(receiverAddress);
                storeRemoteDataSource.setRefreshReceiverAddressTime(System.currentTimeMillis());
                if (iCallBack != null)
                    iCallBack.onSuccess(receiverAddress);
            }
        };
    }

    /**
     * 获取商品信息
     */
    public static HttpRxObserver getProduct(@NonNull ICallBack<ProductDetalis> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productDetalisString) {
                // Product details are not cached, so each response is parsed and forwarded as a
                // fresh object.
                ProductDetalis productDetalis = GsonUtils.changeGsonToBean(productDetalisString, ProductDetalis.class);
                if (iCallBack != null)
                    iCallBack.onSuccess(productDetalis);
            }
        };
    }

    /**
     * 获取终端订单信息
     */
    public static HttpRxObserver getTerminalOrderInfo(@NonNull ICallBack<ProductOrderDetails> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productOrderDetailsString) {
                // Order details are likewise parsed and forwarded with no cache write.
                ProductOrderDetails productOrderDetails = GsonUtils.changeGsonToBean(productOrderDetailsString, ProductOrderDetails.class);
                if (iCallBack != null)
                    iCallBack.onSuccess(productOrderDetails);
            }
        };
    }

    /**
     * 获取商品列表第一屏
     */
    public static HttpRxObserver listProductFirstScreen(@NonNull ICallBack<List<ProductList>> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productListsString) {
                // Parses the JSON array through ProductList[].class into a list. The null and
                // empty results are both handled by the checks below.
                List<ProductList> productList = GsonUtils.changeGsonToList(productListsString, ProductList[].class);
                // A first screen replaces the cache: clearing it drops pages loaded earlier, so
                // the list restarts from the top. The refresh time is stamped here, and
                // StoreRemoteDataSource compares it against its refresh window.
                storeRemoteDataSource.getProductListsCache().clear();
                storeRemoteDataSource.setRefreshProductListsTime(System.currentTimeMillis());
                // Ten items is the threshold here. A page of 10 or more sets the all-loaded flag
                // to false, so another page may be requested. A page of 7, or a null result, sets
                // it to true.
                if (productList != null && productList.size() >= 10)
                    storeRemoteDataSource.setLoadAllProductLists(false);
                else
                    storeRemoteDataSource.setLoadAllProductLists(true);
                // Only non-empty results are appended, so an empty first page leaves the cleared
                // cache empty.
                if (!ListUtils.isEmpty(productList)) {
                    storeRemoteDataSource.getProductListsCache().addAll(productList);
                }
                // The callback receives the cache list object itself, not a copy. Pages appended
                // later by listProductForMore therefore also change the list the caller holds.
                if (iCallBack != null)
                    iCallBack.onSuccess(storeRemoteDataSource.getProductListsCache());
            }
        };
    }

    /**
     * 获取商品列表第二屏及后期
     */
    public static HttpRxObserver listProductForMore(@NonNull ICallBack<List<ProductList>> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productListsString) {
                // Unlike the first screen, a further page neither clears the cache nor updates the
                // refresh time; it only appends.
                List<ProductList> productList = GsonUtils.changeGsonToList(productListsString, ProductList[].class);
                // Same rule as the first screen: a final page of 3 sets the all-loaded flag to
                // true, while a full page of 10 leaves paging open.
                if (productList != null && productList.size() >= 10)
                    storeRemoteDataSource.setLoadAllProductLists(false);
                else
                    storeRemoteDataSource.setLoadAllProductLists(true);
                if (!ListUtils.isEmpty(productList)) {
                    storeRemoteDataSource.getProductListsCache().addAll(productList);
                }
                // The caller gets the whole accumulated list, the first screen plus every page so
                // far, not just the new page.
                if (iCallBack != null)
                    iCallBack.onSuccess(storeRemoteDataSource.getProductListsCache());
            }
        };
    }

    /**
     * 获取终端订单列表第一屏
     */
    public static HttpRxObserver listTerminalOrderFirstScreen(@NonNull ICallBack<List<ProductOrderList>> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productOrderListsString) {
                // Mirrors the product first screen on the order cache: parse, clear, stamp the
                // time, set the all-loaded flag by the 10-item threshold, then append.
                List<ProductOrderList> productOrderLists = GsonUtils.changeGsonToList(productOrderListsString, ProductOrderList[].class);
                storeRemoteDataSource.getProductOrderListsCache().clear();
                storeRemoteDataSource.setRefreshProductOrderListTime(System.currentTimeMillis());
                if (productOrderLists != null && productOrderLists.size() >= 10)
                    storeRemoteDataSource.setLoadAllProductOrderList(false);
                else
                    storeRemoteDataSource.setLoadAllProductOrderList(true);
                if (!ListUtils.isEmpty(productOrderLists)) {
                    storeRemoteDataSource.getProductOrderListsCache().addAll(productOrderLists);
                }
                if (iCallBack != null)
                    iCallBack.onSuccess(storeRemoteDataSource.getProductOrderListsCache());
            }
        };
    }

    /**
     * 获取终端订单列表第二屏及后期
     */
    public static HttpRxObserver listTerminalOrderForMore(@NonNull ICallBack<List<ProductOrderList>> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String productOrderListsString) {
                // Appends the next order page to the order cache without clearing it or restamping
                // the refresh time.
                List<ProductOrderList> productOrderLists = GsonUtils.changeGsonToList(productOrderListsString, ProductOrderList[].class);
                if (productOrderLists != null && productOrderLists.size() >= 10)
                    storeRemoteDataSource.setLoadAllProductOrderList(false);
                else
                    storeRemoteDataSource.setLoadAllProductOrderList(true);
                if (!ListUtils.isEmpty(productOrderLists)) {
                    storeRemoteDataSource.getProductOrderListsCache().addAll(productOrderLists);
                }
                // As with products, the callback receives the full accumulated order list object.
                if (iCallBack != null)
                    iCallBack.onSuccess(storeRemoteDataSource.getProductOrderListsCache());
            }
        };
    }

    /**
     * 创建商品订单
     */
    public static HttpRxObserver makeOrder(@NonNull ICallBack<Long> iCallBack) {
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (iCallBack != null)
                    iCallBack.onStart(d);
            }

            @Override
            protected void onError(ApiException e) {
                if (iCallBack != null)
                    iCallBack.onFail(e);
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (iCallBack != null)
                    iCallBack.tokenOverdue(e);
            }

            @Override
            protected void onSuccess(String makeResultString) {
                // The response is parsed into a MakeResult, and only its id reaches the callback.
                MakeResult result = GsonUtils.changeGsonToBean(makeResultString, MakeResult.class);
                // Resetting the order list refresh time to 0 gives the next non-forced
                // listTerminalOrderFirstScreen an age equal to the whole current epoch time in
                // milliseconds. That is far past the window, so the order list is fetched from the
                // server instead of served from the cached list.
                storeRemoteDataSource.setRefreshProductOrderListTime(0L);
                if (iCallBack != null)
                    iCallBack.onSuccess(result.getId());
            }
        };
    }


}
