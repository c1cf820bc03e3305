/*
 * Performs the start-screen network calls declared by StartDataContract. Each method builds a
 * request through RequestFactory.getStartRequest() and wraps it with HttpRxObservable and the
 * caller's LifecycleTransformer. It then subscribes an observer from StartObserverRepository,
 * wrapped around a CheckLoginCallBack made from the caller's callback. The class is a lazily
 * created singleton that keeps the session token in a static field and an advertisement in an
 * instance field. Login observers write the token, and quit, resetJpushTag, initialization and
 * authentication send it back. clear() drops the singleton and the repository's shared reference,
 * so the next getInstance() builds a fresh object.
 */
package com.bririlia.renewableresourcesclient.data.start.source.remote;

import androidx.annotation.NonNull;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.start.Advertisement;
import com.bririlia.renewableresourcesclient.data.start.LoginUser;
import com.bririlia.renewableresourcesclient.data.start.WechatLoginUser;
import com.bririlia.renewableresourcesclient.data.start.source.StartDataContract;
import com.bririlia.renewableresourcesclient.request.CheckLoginCallBack;
import com.bririlia.renewableresourcesclient.request.RequestFactory;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

/**
 * 开始界面远程数据源
 */
public class StartRemoteDataSource implements StartDataContract{

    /**
     * Single instance returned by getInstance(); set back to null by clear().
     */
    private static StartRemoteDataSource instance;
    /**
     * Static, so the token outlives clear() and any new instance; it changes only through
     * setToken.
     */
    private static String token;
    /**
     * Cache read by getFirstScreenAdvertisment. It belongs to one instance, so a new instance
     * created after clear() starts without it.
     */
    private Advertisement advertisement;

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static StartRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (StartRemoteDataSource.class) {
                if (instance == null) {
                    instance = new StartRemoteDataSource();
                }
            }
        }
        return instance;
    }

    private StartRemoteDataSource() {
    }

    /**
     * Nulls both references so they are rebuilt on next use. The static token and this object's
     * own fields are left as they were.
     */
    public void clear(){
        StartObserverRepository.startRemoteDataSource = null;
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * An instance method that writes a static field, so a token set through any instance is what
     * getToken() returns everywhere.
     */
    public void setToken(String token) {
        StartRemoteDataSource.token = token;
    }

    /**
     * Never returns null: with no stored token, the requests below send "" in its place.
     */
    public static String getToken() {
        return token != null ? token : "";
    }

    /**
     * Protected, so StartObserverRepository in the same package can fill the cache after a fetch.
     */
    protected void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    @Override
    public void getLoginCode(@NonNull LifecycleTransformer transformer,
                             @NonNull String phone,
                             @NonNull ICallBack<String> callBack) {
        // This pattern is used by every request below. The cast needs callBack to be an
        // HttpRequestCallBack at runtime; otherwise a ClassCastException is thrown before
        // subscribe is reached. No token is sent for the code request.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .sendLoginSMS(phone), transformer)
                .subscribe(StartObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void login(@NonNull LifecycleTransformer transformer,
                      @NonNull String account,
                      @NonNull String password,
                      @NonNull ICallBack<LoginUser> callBack) {
        // The reply goes through loginObserver, which saves the returned token before the caller's
        // onSuccess runs.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .login(account, password), transformer)
                .subscribe(StartObserverRepository.loginObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void loginPhone(@NonNull LifecycleTransformer transformer,
                      @NonNull String phone,
                      @NonNull String code,
                      @NonNull String openId,
                      @NonNull ICallBack<LoginUser> callBack) {
        // Handled like the account login, so a successful phone login replaces the stored token.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .loginPhone(phone,code,openId), transformer)
                .subscribe(StartObserverRepository.loginObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void loginWechat(@NonNull LifecycleTransformer transformer,
                            @NonNull String unionId,
                            @NonNull ICallBack<WechatLoginUser> callBack) {
        // Uses wechatLoginObserver, which keeps the previous token when the reply carries none.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .wechatLogin(unionId), transformer)
                .subscribe(StartObserverRepository.wechatLoginObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void quit(@NonNull LifecycleTransformer transformer,
                     @NonNull ICallBack<String> callBack) {
        // Sends the current token, or "" when none is stored. The stored token is not cleared here
        // when the request succeeds.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                        .quit(getToken(), RequestConfig.client),transformer)
                .subscribe(StartObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));

    }

    @Override
    public void resetJpushTag(@NonNull Integer phoneSystemTag,
                              @NonNull String phoneType,
                              @NonNull String jpushRegistrationId,
                              @NonNull LifecycleTransformer transformer,
                              @NonNull ICallBack<String> callBack) {
        // Sends the stored token together with RequestConfig.client and the push registration
        // details given by the caller.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .resetJpushTag(getToken(), RequestConfig.client, phoneSystemTag, phoneType, jpushRegistrationId), transformer)
                .subscribe(StartObserverRepository.commonObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void initialization(@NonNull String sdkVersion,
                               @NonNull String sceneCode,
                               @NonNull String phoneNumber,
                               @NonNull LifecycleTransformer transformer,
                               @NonNull ICallBack<List<VendorConfig>> callBack) {
        // Sends the stored token, so calling this before any login sends "". The result arrives as
        // a VendorConfig list.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .initialization(getToken(), RequestConfig.client, sdkVersion, sceneCode, phoneNumber), transformer)
                .subscribe(StartObserverRepository.initialization(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void authentication(@NonNull String sceneCode,
                               @NonNull String accessCode,
                               @NonNull String phoneNumber,
                               @NonNull LifecycleTransformer transformer,
                               @NonNull ICallBack<LoginUser> callBack) {
        // Sends the current token with the one-key access code; a successful reply then replaces
        // that token through loginObserver.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .authentication(getToken(), RequestConfig.client, sceneCode, accessCode, phoneNumber), transformer)
                .subscribe(StartObserverRepository.loginObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void binding(@NonNull String headImgUrl,
                        @NonNull String gender,
                        @NonNull String nickName,
                        @NonNull String phone,
                        @NonNull String verifyCode,
                        @NonNull String unionId,
                        @NonNull LifecycleTransformer transformer,
                        @NonNull ICallBack<LoginUser> callBack) {
        // 男 -> 0, 其他 -> 1
        Integer sex = gender.equals("男") ? 0 : 1;
        // The mapped sex number is sent instead of the gender text. The reply is handled like a
        // login, so a returned token becomes the stored token. A null gender would throw
        // NullPointerException at equals, so the @NonNull contract matters here.
        HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                .binding(headImgUrl, sex, nickName, phone, verifyCode, unionId), transformer)
                .subscribe(StartObserverRepository.loginObserver(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
    }

    @Override
    public void getFirstScreenAdvertisment(@NonNull LifecycleTransformer transformer,
                                           @NonNull ICallBack<Advertisement> callBack) {
        // A cached advertisement is delivered at once on the calling thread, with no onStart call
        // and no network request. Only when the cache is null is the request made.
        if (advertisement != null){
            callBack.onSuccess(advertisement);
        }else {
            // The observer stores the result on the instance held by
            // StartObserverRepository.startRemoteDataSource, not directly in this field.
            HttpRxObservable.getObservable(RequestFactory.getStartRequest()
                    .getFirstScreenAdvertisment(), transformer)
                    .subscribe(StartObserverRepository.getFirstScreenAdvertisment(new CheckLoginCallBack<>((HttpRequestCallBack) callBack)));
        }
    }

}
