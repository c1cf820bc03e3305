/*
 * Generic counterpart for responses that carry data of type T: each factory maps BaseResponse<T>
 * through ServerResultFunction<T>, can bind the stream to a lifecycle, converts errors with
 * HttpResultFunction<T>, subscribes on the IO scheduler and observes on the main thread. Callers
 * pick an overload by the kind of lifecycle object they hold; a null lifecycle or transformer
 * yields the unbound one-argument chain. The returned Observable is raw, so subscribers get T back
 * only through an unchecked assignment or cast.
 */
package com.cyretor.qianlibrary.http.rx_http.observer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.config.UtilsConfig;
import com.cyretor.qianlibrary.http.rx_http.function.HttpResultFunction;
import com.cyretor.qianlibrary.http.rx_http.function.ServerResultFunction;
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

/**
 * @ Description Rx框架的中介员1
 */

public class HttpRxObservable {

    private HttpRxObservable() {
    }

    /**
     * T is inferred from the response type; new function instances are created on each call, so
     * separate chains share no handler objects.
     */
    static public <T> Observable getObservable(Observable<? extends BaseResponse<T>> observable) {
        // The response mapping runs first, so errors produced there pass through
        // HttpResultFunction the same way network errors do.
        return observable.map(new ServerResultFunction<T>())
                .onErrorResumeNext(new HttpResultFunction<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * bindToLifecycle ties the end of the stream to the provider's own choice of matching event;
     * with a null provider nothing is bound, so the request can outlive the screen.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public <T> Observable getObservable(Observable<? extends BaseResponse<T>> observable, LifecycleProvider lifecycle) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            // The order map, compose, onErrorResumeNext, subscribeOn, observeOn is the same in
            // every branch of this class; keep it matched with the one-argument chain when
            // changing either.
            modifiedObservable = observable.map(new ServerResultFunction<T>())
                    .compose(lifecycle.bindToLifecycle())//绑定生命周期
                    .onErrorResumeNext(new HttpResultFunction<T>())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * For a transformer built elsewhere; because LifecycleTransformer is raw here, its type
     * parameter is not checked against T.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public <T> Observable getObservable(Observable<? extends BaseResponse<T>> observable, LifecycleTransformer lifecycleTransformer) {
        Observable modifiedObservable;
        if (lifecycleTransformer == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultFunction<T>())
                    .compose(lifecycleTransformer)//绑定生命周期
                    .onErrorResumeNext(new HttpResultFunction<T>())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * bindUntilEvent(event) stops the stream when the activity reaches that event.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    static public <T> Observable getObservable(Observable<? extends BaseResponse<T>> observable,
                                               LifecycleProvider<ActivityEvent> lifecycle,
                                               ActivityEvent event) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultFunction<T>())
                    .compose(lifecycle.bindUntilEvent(event))//绑定生命周期
                    .onErrorResumeNext(new HttpResultFunction<T>())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Same as the activity variant, with the stop point given as a FragmentEvent.
     */
    @SuppressWarnings("所有绑定生命周期的方法最终返回Observable类型,此处合并代码")
    public static <T> Observable getObservable(Observable<? extends BaseResponse<T>> observable,
                                               LifecycleProvider<FragmentEvent> lifecycle,
                                               FragmentEvent event) {
        Observable modifiedObservable;
        if (lifecycle == null) {
            modifiedObservable = getObservable(observable);
        } else {
            modifiedObservable = observable.map(new ServerResultFunction<T>())
                    .compose(lifecycle.bindUntilEvent(event))//绑定生命周期
                    .onErrorResumeNext(new HttpResultFunction<T>())
                    .subscribeOn(Schedulers.io())//指定工作的线程
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    //todo 不进行日志打印
    @SuppressWarnings("获取一个经过流量限制的Observable对象, 直接继承下面的方法,注意 lifecycleTransformer可以为空")
    public static <T> Observable getObservableLimitedFrequency(Observable<? extends BaseResponse<T>> observable,
                                                               LifecycleTransformer lifecycleTransformer
    ) {
        Observable modifiedObservable;
        // Both branches throttle; a null transformer returns the throttled base chain without
        // lifecycle binding.
        if (lifecycleTransformer == null) {
            modifiedObservable = getObservable(observable.throttleFirst(UtilsConfig.THROTTLE_SPAN, TimeUnit.MILLISECONDS));
        } else {
            // throttleFirst runs before map, so dropped responses are never mapped or delivered;
            // with the 500 ms span, a burst at 0, 100 and 450 ms lets only the first through.
            modifiedObservable =
                    observable
                            .throttleFirst(UtilsConfig.THROTTLE_SPAN, TimeUnit.MILLISECONDS)//该时间间隔内只允许执行一次
                            .map(new ServerResultFunction<T>())
                            .compose(lifecycleTransformer)//绑定生命周期
                            .onErrorResumeNext(new HttpResultFunction<T>())
                            .subscribeOn(Schedulers.io())//指定工作的线程
                            .observeOn(AndroidSchedulers.mainThread());
        }
        return modifiedObservable;
    }

    /**
     * Writes params as JSON via Gson at error log level under the [http request]: prefix.
     */
    private static void showLog(Map<String, Object> params) {
        if (params == null || params.size() == 0) Logger.e("[http request]:");
        Logger.e("[http request]:" + new Gson().toJson(params));
    }

}
