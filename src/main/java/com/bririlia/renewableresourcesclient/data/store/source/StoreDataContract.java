/*
 * Declares the store data operations: the receiver address, one product, one order, paged lists of
 * products and orders, and placing an order. Every operation is asynchronous and returns nothing,
 * so its result arrives later through an ICallBack. Each one also takes an RxLifecycle
 * LifecycleTransformer that binds the request to a lifecycle. The list operations come in pairs: a
 * first-screen call with a force flag, followed by repeated calls for further pages.
 */
package com.bririlia.renewableresourcesclient.data.store.source;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderDetails;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

/**
 * For each list pair, call the first-screen method before the for-more method.
 * StoreRemoteDataSource pages from the last item already loaded, so a for-more call with nothing
 * loaded fails.
 */
public interface StoreDataContract {
    /**
     * 获取商城终端个人联系信息
     */
    void getMallTerminalContact(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<ReceiverAddress> iCallBack);

    /**
     * 获取商品信息
     */
    void getProduct(@NonNull Long productId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<ProductDetalis> iCallBack);

    /**
     * 获取终端订单信息
     */
    void getTerminalOrderInfo(@NonNull Long orderId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<ProductOrderDetails> iCallBack);

    /**
     * 获取商品列表第一屏
     */
    void listProductFirstScreen(boolean force,@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<ProductList>> iCallBack);

    /**
     * 获取商品列表第二屏及后期
     */
    void listProductForMore(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<ProductList>> iCallBack);

    /**
     * 获取终端订单列表第一屏
     */
    void listTerminalOrderFirstScreen(boolean force,@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<ProductOrderList>> iCallBack);

    /**
     * 获取终端订单列表第二屏及后期
     */
    void listTerminalOrderForMore(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<ProductOrderList>> iCallBack);

    /**
     * 创建商品订单
     */
    void makeOrder(@NonNull String address, @NonNull String name, @NonNull String phone, @NonNull Long productId, @NonNull LifecycleTransformer lifecycleTransformer,  @NonNull ICallBack<Long> iCallBack);

}
