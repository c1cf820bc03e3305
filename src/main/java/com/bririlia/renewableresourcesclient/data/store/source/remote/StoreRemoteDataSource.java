/*
 * Implements the store data contract over HTTP requests, with in-memory caches held by one lazily
 * created instance. Each method either answers from a cache still younger than a configured
 * window, or makes a request and subscribes an observer from StoreObserverRepository. Requests are
 * built through RequestFactory with the current token and client value, and wrapped with the
 * lifecycle transformer. The observers write parsed results back into this instance's caches,
 * times and flags through the protected setters, so both classes share this state. List paging
 * sends the id of the last cached item as its cursor.
 */
package com.bririlia.renewableresourcesclient.data.store.source.remote;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.config.RefreshDataTimeConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.bririlia.renewableresourcesclient.data.store.source.StoreDataContract;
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
 * All cached state lives in this instance's fields, so it is lost once clear drops the instance.
 */
public class StoreRemoteDataSource implements StoreDataContract {
    private static StoreRemoteDataSource instance = null;

    /**
     * 用于获取单例的方法
     */
    public static StoreRemoteDataSource getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check, made
        // under the class lock, skips creation if another thread created the instance while this
        // one waited.
        if (instance == null) {
            synchronized (StoreRemoteDataSource.class) {
                if (instance == null) {
                    instance = new StoreRemoteDataSource();
                }
            }
        }
        return instance;
    }

    /**
     * 清除实例方法
     */
    public void clear() {
        // Dropping both references means the next getInstance builds a new object with empty
        // caches, zero refresh times and false flags. Until the observers' static reference is set
        // again, their cache-writing onSuccess handlers have no target.
        StoreObserverRepository.storeRemoteDataSource = null;
        if (instance != null)
            instance = null;
    }

    /**
     * 防止外部实例化
     */
    private StoreRemoteDataSource() {
    }

//Cache******************************************

    /**
     * 商城终端个人联系缓存
     */
    private ReceiverAddress receiverAddressCache;

    /**
     * Called only from the contact observer after a successful fetch.
     */
    protected void setReceiverAddressCache(ReceiverAddress receiverAddress) {
        this.receiverAddressCache = receiverAddress;
    }

    /**
     * 记录商城终端个人联系信息刷新时间
     */
    private long refreshReceiverAddressTime;

    protected void setRefreshReceiverAddressTime(Long refreshReceiverAddressTime) {
        this.refreshReceiverAddressTime = refreshReceiverAddressTime;
    }

    /**
     * 商品列表缓存
     */
    private List<ProductList> productListsCache = new ArrayList<>();
    /**
     * 记录商品列表刷新时间
     */
    private long refreshProductListsTime;

    /**
     * 暴露部分缓存及变量
     */
    protected List<ProductList> getProductListsCache() {return productListsCache;}

    /**
     * The list refresh times start at 0, so the first non-forced call finds them far older than
     * the window and goes to the network.
     */
    protected void setRefreshProductListsTime(long refreshProductListsTime) {this.refreshProductListsTime = refreshProductListsTime;}

    /**
     * 是否全部加载完商品列表标志
     */
    private boolean isLoadAllProductLists;

    /**
     * Set by the list observers from the size of the last page received. Callers read it to decide
     * whether to request another page.
     */
    public boolean isLoadAllProductLists() {return isLoadAllProductLists;}

    protected void setLoadAllProductLists(boolean loadAllProductLists) {isLoadAllProductLists = loadAllProductLists;}


    /**
     * 终端订单列表缓存
     */
    private List<ProductOrderList> productOrderListsCache = new ArrayList<>();
    /**
     * 记录终端订单列表刷新时间
     */
    private long refreshProductOrderListTime;

    /**
     * 暴露部分缓存及变量
     */
    protected void setRefreshProductOrderListTime(long refreshProductOrderListTime) {this.refreshProductOrderListTime = refreshProductOrderListTime;}

    /**
     * Returns the live list, which the observers clear and append to in place.
     */
    protected List<ProductOrderList> getProductOrderListsCache() {return productOrderListsCache;}

    /**
     * 是否全部加载完终端订单列表标志
     */
    private boolean isLoadAllProductOrderList;

    public boolean isLoadAllProductOrderList() {return isLoadAllProductOrderList;}

    protected void setLoadAllProductOrderList(boolean loadAllProductOrderList) {isLoadAllProductOrderList = loadAllProductOrderList;}

//REST*************************************************


    /**
     * 获取商城终端个人联系信息
     */
    @Override
    public void getMallTerminalContact(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<ReceiverAddress> iCallBack) {
        // Uses the cache only if an address was fetched before and its age is under the address
        // window. With a window of 60 000 ms, a fetch made 20 000 ms ago is served from cache,
        // while one made 70 000 ms ago triggers a new request.
        if (receiverAddressCache != null && System.currentTimeMillis() - refreshReceiverAddressTime < RefreshDataTimeConfig.refreshReceiverAddressTime){
            // The cached path calls onSuccess directly and synchronously, without any onStart.
            iCallBack.onSuccess(receiverAddressCache);
        }else {
            // The cast requires the supplied callback to be an HttpRequestCallBack, or a
            // ClassCastException is thrown here. It is wrapped in CheckLoginCallBack before it
            // reaches the observer.
            HttpRxObservable.getObservable(RequestFactory.getStoreRequest().getMallTerminalContact(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(StoreObserverRepository.getMallTerminalContact(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }
    }

    /**
     * 获取商品信息
     */
    @Override
    public void getProduct(@NonNull Long productId, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<ProductDetalis> iCallBack) {
        // Always goes to the network, since product details have no cache.
        HttpRxObservable.getObservable(RequestFactory.getStoreRequest().getProduct(StartRemoteDataSource.getToken(), RequestConfig.client,productId), transformer)
                .subscribe(StoreObserverRepository.getProduct(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    /**
     * 获取终端订单信息
     */
    @Override
    public void getTerminalOrderInfo(@NonNull Long orderId, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<ProductOrderDetails> iCallBack) {
        HttpRxObservable.getObservable(RequestFactory.getStoreRequest().getTerminalOrderInfo(StartRemoteDataSource.getToken(), RequestConfig.client,orderId), transformer)
                .subscribe(StoreObserverRepository.getTerminalOrderInfo(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

    /**
     * 获取商品列表第一屏
     */
    @Override
    public void listProductFirstScreen(boolean force,@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<ProductList>> iCallBack) {
        // force skips the age check. Otherwise a cached list younger than the common window is
        // returned, even when that list is empty.
        if (!force && System.currentTimeMillis() - refreshProductListsTime < RefreshDataTimeConfig.commomRefreshDataTime){
            iCallBack.onSuccess(productListsCache);
        }else {
            HttpRxObservable.getObservable(RequestFactory.getStoreRequest().listProductFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(StoreObserverRepository.listProductFirstScreen(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }
    }

    /**
     * 获取商品列表第二屏及后期
     */
    @Override
    public void listProductForMore(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<ProductList>> iCallBack) {
        // Paging needs an anchor: the id of the last cached product is sent so the server can
        // return the items that follow it.
        if  (!ListUtils.isEmpty(productListsCache)){
            Long lastId = productListsCache.get(productListsCache.size() - 1).getId();
            HttpRxObservable.getObservable(RequestFactory.getStoreRequest().listProductForMore(StartRemoteDataSource.getToken(), RequestConfig.client,lastId), transformer)
                    .subscribe(StoreObserverRepository.listProductForMore(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }else {
            // With an empty cache there is no anchor, so the call fails at once with code 10002
            // and makes no request. The caller must load the first screen again.
            iCallBack.onFail(new ApiException(10002,"无最后一条数据信息，请手动刷新列表"));
        }
    }

    /**
     * 获取终端订单列表第一屏
     */
    @Override
    public void listTerminalOrderFirstScreen(boolean force, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<ProductOrderList>> iCallBack) {
        // Same cache rule as the product list, applied to the order list and its refresh time.
        if (!force && System.currentTimeMillis() - refreshProductOrderListTime < RefreshDataTimeConfig.commomRefreshDataTime){
            iCallBack.onSuccess(productOrderListsCache);
        }else {
            HttpRxObservable.getObservable(RequestFactory.getStoreRequest().listTerminalOrderFirstScreen(StartRemoteDataSource.getToken(), RequestConfig.client), transformer)
                    .subscribe(StoreObserverRepository.listTerminalOrderFirstScreen(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }
    }

    /**
     * 获取终端订单列表第二屏及后期
     */
    @Override
    public void listTerminalOrderForMore(@NonNull LifecycleTransformer transformer, @NonNull ICallBack<List<ProductOrderList>> iCallBack) {
        if (!ListUtils.isEmpty(productOrderListsCache)){
            // As with products, the id of the last cached order is the paging cursor.
            Long lastId = productOrderListsCache.get(productOrderListsCache.size() - 1).getId();
            HttpRxObservable.getObservable(RequestFactory.getStoreRequest().listTerminalOrderForMore(StartRemoteDataSource.getToken(), RequestConfig.client,lastId), transformer)
                    .subscribe(StoreObserverRepository.listTerminalOrderForMore(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
        }else {
            // An empty order cache fails the same way, with code 10002 and no request.
            iCallBack.onFail(new ApiException(10002,"无最后一条数据信息，请手动刷新列表"));
        }
    }

    /**
     * 创建商品订单
     */
    @Override
    public void makeOrder(@NonNull String address, @NonNull String name, @NonNull String phone, @NonNull Long productId, @NonNull LifecycleTransformer transformer, @NonNull ICallBack<Long> iCallBack) {
        // The order fields go straight into the request. The observer then resets the order list
        // refresh time, so the next list load refetches.
        HttpRxObservable.getObservable(RequestFactory.getStoreRequest().makeOrder(StartRemoteDataSource.getToken(), RequestConfig.client,address,name,phone,productId), transformer)
                .subscribe(StoreObserverRepository.makeOrder(new CheckLoginCallBack<>((HttpRequestCallBack) iCallBack)));
    }

}
