package com.cyretor.qianlibrary.http.rx_http.observer;

import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description token过期时通知所有已注册的订阅者
 */

public class MonitorHttpRxObserver<T> extends HttpRxObserver<T> {

    /**
     * Hidden so every instance comes with a callback argument. That argument may still be null,
     * which is why each hook checks it.
     */
    private MonitorHttpRxObserver() {
    }

    private ICallBack<T> callBack;
    /**
     * Shared by all instances for the life of the process. Entries stay until unRegister or
     * removeAllRegister.
     */
    private static List<ISubscriber> subscribers = new ArrayList<ISubscriber>();

    /**
     * 注册监听
     *
     * @param subscriber
     */
    public static void register(ISubscriber subscriber) {
        if (subscriber == null)
            return;
        // Null and duplicate registrations are ignored, so a subscriber is notified at most once
        // per expiry.
        if (!subscribers.contains(subscriber))
            subscribers.add(subscriber);
    }

    /**
     * 取消注册监听
     *
     * @param subscriber
     */
    public static void unRegister(ISubscriber subscriber) {
        if (subscriber == null)
            return;
        if (subscribers.contains(subscriber))
            subscribers.remove(subscriber);
    }

    /**
     * 回收所有的监听
     */
    public static void removeAllRegister() {
        subscribers.clear();
    }

    /**
     * 请求http请求
     *
     * @param callBack
     */
    public MonitorHttpRxObserver(ICallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * 加上标签的构造函数
     *
     * @param callBack
     * @param tag
     */
    public MonitorHttpRxObserver(ICallBack<T> callBack, String tag) {
        super(tag);
        this.callBack = callBack;
    }

    /**
     * 请求开始
     */
    @Override
    protected void onStart(Disposable d) {
        if (callBack != null) {
            callBack.onStart(d);
        }
    }

    /**
     * 请求成功的回调
     *
     * @param data
     */
    @Override
    protected void onSuccess(T data) {
        if (callBack != null) {
            callBack.onSuccess(data);
        }
    }

    /**
     * 请求失败的回调
     *
     * @param e
     */
    @Override
    protected void onError(ApiException e) {
        if (callBack != null) {
            callBack.onFail(e);
        }
    }

    /**
     * token过期通知订阅者
     *
     * @param e
     */
    @Override
    protected void tokenOverdue(ApiException e) {
        // Every registered subscriber is told of each expiry, whichever request hit it. This
        // instance's own callback then hears it as a failure, so its screen ends refresh or loading.
        for (ISubscriber subscriber : subscribers) {
            if (subscriber != null) {
                subscriber.tokenOverdue(e);
            }
        }
        if (callBack != null) {
            callBack.onFail(e);
        }
    }
}
