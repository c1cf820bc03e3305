package com.cyretor.qianlibrary.http.rx_http.observer;

/**
 * @Description: 调用方使用的抽象回调类
 */
@SuppressWarnings("ALL")

public abstract class HttpRequestCallBack<T> implements ICallBack<T> {
}
