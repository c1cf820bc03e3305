/*
 * Declares the business data calls the app makes for home info, goods categories, appointments and
 * recycle points. Each method returns nothing and delivers its result through the ICallBack, typed
 * to the parsed model. The LifecycleTransformer ties the request to an rxlifecycle lifecycle.
 * BusinessObserverRepository provides observers whose callback types match these methods; they
 * parse the responses and refresh the caches.
 */
package com.bririlia.renewableresourcesclient.data.business.source;

import androidx.annotation.NonNull;

import com.bririlia.renewableresourcesclient.data.business.AppointmentOrder;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.data.business.HomeInfo;
import com.bririlia.renewableresourcesclient.data.business.NearestRecycler;
import com.bririlia.renewableresourcesclient.data.business.PointDetails;
import com.bririlia.renewableresourcesclient.data.business.PointList;
import com.bririlia.renewableresourcesclient.data.business.Recycler;
import com.bririlia.renewableresourcesclient.data.business.SimpleTypeInfo;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

public interface BussinessDataContract {
    /***
     * 获取首页信息
     * @param isFresh 是否强制刷新
     */
    void getHomeInformation(@NonNull boolean isFresh, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<HomeInfo> callBack);

    /***
     * 获取全部可回收物分类
     */
    void getAllGoodsWithClassify(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Goods>> callBack);

    /***
     * 获取全部可回收物的简单信息
     */
    void getSimpleTypeInfo(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<SimpleTypeInfo>> callBack);

    /***
     * 预约 （需要token）
     */
    void makeOrder(@NonNull AppointmentOrder appointmentOrder, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack);

    /***
     * 获取微信端的全部vip可回收物分类
     */
    void getAllVipGoodsWithClassify(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<Goods>> callBack);

    /***
     * 获取最近的回收点，记录微信端用户最近的回收点
     */
    void getNearestRecycle(@NonNull Double autoLatitudes, @NonNull Double autoLongitude, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<NearestRecycler> callBack);

    /***
     * 获取微信端获取全部可回收点（需刷新时间）
     */
     void getListRecycleBin(@NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<Recycler> callBack);

    /***
     * 获取最近的全部的回收点列表
     */
    void getNearestRecycleList(@NonNull Double autoLatitudes, @NonNull Double autoLongitude, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<List<PointList>> callBack);

    /***
     * 记录微信端用户最近的回收点
     */
    void updateUserNearestRecycleBin(@NonNull Long autoRecycleBinId, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<String> callBack);

    /***
     * 获取微信端获取全部可回收点详情
     */
    void getNearestRecycleDetails(@NonNull Long id, @NonNull LifecycleTransformer lifecycleTransformer, @NonNull ICallBack<PointDetails> callBack);

}
