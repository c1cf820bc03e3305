/*
 * Builds the HttpRxObserver instances that StartRemoteDataSource subscribes to its start-screen
 * requests. Each factory method returns an observer whose onStart, onError and tokenOverdue hooks
 * pass straight to the given ICallBack. They differ only in onSuccess, where the raw String
 * response is either passed through or parsed into LoginUser, WechatLoginUser, a VendorConfig list
 * or an Advertisement. The login and advertisement observers also write the parsed token or
 * advertisement into the shared startRemoteDataSource, creating it from RepositoryFactory when it
 * is null. These writes happen before the caller's onSuccess runs.
 */
package com.bririlia.renewableresourcesclient.data.start.source.remote;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.start.Advertisement;
import com.bririlia.renewableresourcesclient.data.start.LoginUser;
import com.bririlia.renewableresourcesclient.data.start.WechatLoginUser;
import com.bririlia.renewableresourcesclient.utils.GsonUtils;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObserver;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 开始页面的http请求观察者
 */
public class StartObserverRepository {

    /**
     * Shared target for tokens and the advertisement cache. StartRemoteDataSource.clear() sets it
     * to null; getFirstScreenAdvertisment and the login observers refill it here.
     */
    public static StartRemoteDataSource startRemoteDataSource;

    /**
     * Used for requests whose caller needs only the text: the response String reaches onSuccess
     * untouched and nothing shared is updated. Every hook checks callBack for null, so a null
     * argument silences the events instead of throwing.
     */
    public static HttpRxObserver commonObserver(@NonNull ICallBack<String> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null){
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null){
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null){
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String response) {
                if (callBack != null){
                    callBack.onSuccess(response);
                }
            }
        };
    }

    /**
     * Shared by account, phone, one-key and binding logins (see StartRemoteDataSource), so all of
     * them store the returned token the same way.
     */
    public static HttpRxObserver loginObserver(@NonNull ICallBack<LoginUser> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null){
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null){
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null){
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // If parsing yields null, the stored token is left as it was and the caller still
                // receives null in onSuccess.
                LoginUser user = GsonUtils.changeGsonToBean(response, LoginUser.class);
                if (user != null) {
                    if (startRemoteDataSource == null) {
                        startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
                    }
                    // Stored whenever a user object exists, even if its token is null or empty; in
                    // both cases getToken() then reads back "".
                    startRemoteDataSource.setToken(user.getToken());
                }
                // Runs after the token is saved, so a callback that at once issues a
                // token-carrying request such as quit or resetJpushTag already sends the new
                // token.
                if (callBack != null){
                    callBack.onSuccess(user);
                }
            }
        };
    }

    public static HttpRxObserver wechatLoginObserver(@NonNull ICallBack<WechatLoginUser> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null){
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null){
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null){
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String response) {
                WechatLoginUser user = GsonUtils.changeGsonToBean(response, WechatLoginUser.class);
                // Unlike loginObserver, a reply without a non-empty token keeps the previously
                // stored token. For example, a parsed user whose token is "" leaves an earlier
                // login's token in place, and the caller still gets the user object.
                if (user != null && !TextUtils.isEmpty(user.getToken())) {
                    if (startRemoteDataSource == null) {
                        startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
                    }
                    startRemoteDataSource.setToken(user.getToken());
                }
                if (callBack != null){
                    callBack.onSuccess(user);
                }
            }
        };
    }

    public static HttpRxObserver initialization(@NonNull ICallBack<List<VendorConfig>> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null){
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null){
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null){
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // The response is parsed as a VendorConfig array and handed over as a List.
                // Nothing is cached or stored on the shared data source here.
                List<VendorConfig> vendorConfigList =
                        GsonUtils.changeGsonToList(response,VendorConfig[].class);
                if (callBack != null){
                    callBack.onSuccess(vendorConfigList);
                }
            }
        };
    }

    public static HttpRxObserver getFirstScreenAdvertisment(@NonNull ICallBack<Advertisement> callBack){
        return new HttpRxObserver<String>() {
            @Override
            protected void onStart(Disposable d) {
                if (callBack != null){
                    callBack.onStart(d);
                }
            }

            @Override
            protected void onError(ApiException e) {
                if (callBack != null){
                    callBack.onFail(e);
                }
            }

            @Override
            protected void tokenOverdue(ApiException e) {
                if (callBack != null){
                    callBack.tokenOverdue(e);
                }
            }

            @Override
            protected void onSuccess(String response) {
                // The parsed value is stored even when parsing yields null, replacing whatever
                // advertisement was held before.
                Advertisement advertisement = GsonUtils.changeGsonToBean(response, Advertisement.class);
                if (startRemoteDataSource != null) {
                    startRemoteDataSource.setAdvertisement(advertisement);
                }else {
                    // When the shared reference has been cleared, it is first refilled from
                    // RepositoryFactory, the same way the login observers do it.
                    startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
                    startRemoteDataSource.setAdvertisement(advertisement);
                }
                if (callBack != null){
                    callBack.onSuccess(advertisement);
                }
            }
        };
    }
}
