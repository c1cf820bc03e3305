/*
 * Static helpers that turn a raw Observable of BaseResponse<Unit> into a stream ready to subscribe
 * to, for responses carrying no data. Each chain maps the response through
 * ServerResultNullEnableFunction, may bind it to an activity or fragment lifecycle, routes any
 * error through HttpResultNullEnableFunction, subscribes on the IO scheduler and delivers on the
 * Android main thread. Every lifecycle overload falls back to the plain one-argument chain when
 * its lifecycle argument is null. The limited-frequency variant adds a 500 ms throttleFirst in
 * front of the map.
 */
package com.cyretor.qianlibrary.http.rx_http.observer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.config.UtilsConfig;
import com.cyretor.qianlibrary.http.rx_http.function.HttpResultNullEnableFunction;
import com.cyretor.qianlibrary.http.rx_http.function.ServerResultNullEnableFunction;
import com.cyretor.qianlibrary.http.rx_http.retrofit.BaseResponse;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * @ Description Rx框架的中介员1, 用于BaseResponse的data是null的情况(Kotlin的Unit, Java的Void)
 */

public class HttpRxNullEnableObservable {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private HttpRxNullEnableObservable() {
    }

    static public Observable getObservable(Observable<? extends BaseResponse<Unit>> observable) {
        // onErrorResumeNext comes after map, so failures from the source and from the map step
        // both reach the error handler; subscribeOn puts the subscription, and so the upstream
        // work, on the IO pool, and observeOn hands results to the main thread.
        return observable.map(new ServerResultNullEnableFunction())
                .onErrorResumeNext(new HttpResultNullEnableFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bindToLifecycle lets the provider pick the end event itself. Passing a literal null here
     * needs a cast, since the LifecycleTransformer overload also accepts null.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public Observable getObservable(Observable<? extends BaseResponse<Unit>> observable, LifecycleProvider lifecycle) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            // compose sits between map and the error handler, so the lifecycle transformer wraps
            // the mapped stream and the error handler stays downstream of it.
            modifiedObservable = observable.map(new ServerResultNullEnableFunction())
                    .compose(lifecycle.bindToLifecycle())//绑定生命周期
                    .onErrorResumeNext(new HttpResultNullEnableFunction())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Takes a transformer the caller has already prepared, such as one from bindUntilEvent, and
     * composes it as is.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public Observable getObservable(Observable<? extends BaseResponse<Unit>> observable, LifecycleTransformer lifecycleTransformer) {
        Observable modifiedObservable;
        if (lifecycleTransformer == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultNullEnableFunction())
                    .compose(lifecycleTransformer)//绑定生命周期
                    .onErrorResumeNext(new HttpResultNullEnableFunction())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Ends the stream at the given activity event, for example ActivityEvent.DESTROY, rather than
     * at the provider's default.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public Observable getObservable(Observable<? extends BaseResponse<Unit>> observable,
                                                                    LifecycleProvider<ActivityEvent> lifecycle,
                                                                    ActivityEvent event) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultNullEnableFunction())
                    .compose(lifecycle.bindUntilEvent(event))//绑定生命周期
                    .onErrorResumeNext(new HttpResultNullEnableFunction())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Fragment counterpart: the FragmentEvent parameter type is what keeps this overload apart
     * from the activity one.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    public static Observable getObservable(Observable<? extends BaseResponse<Unit>> observable,
                                                             LifecycleProvider<FragmentEvent> lifecycle,
                                                             FragmentEvent event) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultNullEnableFunction())
                    .compose(lifecycle.bindUntilEvent(event))//绑定生命周期
                    .onErrorResumeNext(new HttpResultNullEnableFunction())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    //todo 不进行日志打印
    @SuppressWarnings("获取一个经过流量限制的Observable对象, 直接继承下面的方法,注意 lifecycleTransformer可以为空")
    public static Observable getObservableLimitedFrequency(Observable<? extends BaseResponse<Unit>> observable,
                                                                              LifecycleTransformer lifecycleTransformer
    ) {
        // With a null transformer the fallback chain is throttled the same way, without lifecycle
        // binding.
        Observable modifiedObservable;
        if (lifecycleTransformer == null) {
            modifiedObservable = getObservable(observable.throttleFirst(UtilsConfig.THROTTLE_SPAN, TimeUnit.MILLISECONDS));
        } else {
            // throttleFirst passes the first response in each 500 ms window and drops the rest:
            // responses at 0, 200 and 600 ms yield those at 0 and 600, because the window opened
            // at 0 closes at 500.
            modifiedObservable =
                    observable
                            .throttleFirst(UtilsConfig.THROTTLE_SPAN, TimeUnit.MILLISECONDS)//该时间间隔内只允许执行一次
                            .map(new ServerResultNullEnableFunction())
                            .compose(lifecycleTransformer)//绑定生命周期
                            .onErrorResumeNext(new HttpResultNullEnableFunction())
                            .subscribeOn(Schedulers.io())//指定工作的线程
                            .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Serializes params with Gson into an error-level log line prefixed with [http request]:.
     */
    private static void showLog(Map<String, Object> params) {
        if (params == null || params.size() == 0) Logger.e("[http request]:");
        Logger.e("[http request]:" + new Gson().toJson(params));
    }

}
