/*
 * Drives the login screen through several routes: phone plus verification code, requesting that
 * code, WeChat authorization, and one-tap phone number authentication. Each route calls the shared
 * StartRemoteDataSource and maps its HttpRequestCallBack outcomes onto view methods. The WeChat
 * route runs in two stages: wechatVerify asks the Umeng share SDK for the WeChat profile, and on
 * completion the returned map goes into wechatLogin, which asks the server whether that uid is
 * registered. getVendorConfigList and authentication serve the quick login: the first loads vendor
 * configurations for the view, the second sends an access code with the phone number.
 */
package com.bririlia.renewableresourcesclient.ui.start.presenter;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.bririlia.renewableresourcesclient.config.RequestConfig;
import com.bririlia.renewableresourcesclient.data.RepositoryFactory;
import com.bririlia.renewableresourcesclient.data.start.LoginUser;
import com.bririlia.renewableresourcesclient.data.start.WechatLoginUser;
import com.bririlia.renewableresourcesclient.data.start.source.remote.StartRemoteDataSource;
import com.bririlia.renewableresourcesclient.ui.start.StartContract;
import com.cyretor.qianlibrary.base.activity.BaseActivity;
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException;
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack;
import com.cyretor.qianlibrary.utils.ExceptionUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 登入
 */

public class LoginPresenter implements StartContract.Login.Presenter {

    private StartContract.Login.View view;
    private StartRemoteDataSource startRemoteDataSource;

    public LoginPresenter(StartContract.Login.View view) {
        this.view = view;
        startRemoteDataSource = RepositoryFactory.getStartRemoteDataSource();
    }

    @Override
    public void LoginPhone() {
        // The fourth argument is passed as null; only the phone and code read from the view
        // identify the user.
        startRemoteDataSource.loginPhone(view.bindLifecycle(), view.getPhone(), view.getCode(), null,
                new HttpRequestCallBack<LoginUser>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        view.setLoadingIndicator(true);
                    }

                    @Override
                    public void onSuccess(LoginUser loginUser) {
                        view.setLoadingIndicator(false);

                        view.LoginSucceed();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.setLoadingIndicator(false);

                        view.LoginError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    // An expired token causes no retry here, unlike getVendorConfigList and
                    // authentication, which resend their requests.
                    @Override
                    public void tokenOverdue(ApiException e) {
                    }
                });
    }

    @Override
    public void getLoginCode() {
        // Same getLoginCode request the binding screen uses; only success and failure reach the
        // view, with no loading indicator.
        startRemoteDataSource.getLoginCode(view.bindLifecycle(), view.getPhone(),
                new HttpRequestCallBack<String>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.getLoginCodeSucceed();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.getLoginCodeError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {

                    }
                });
    }

    @Override
    public void wechatVerify(BaseActivity activity) {
        // A new listener is built on each call, so every authorization attempt reports to its own
        // callbacks.
        UMAuthListener authListener = new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The SDK's profile map goes straight into the server login; its uid entry
                // identifies the WeChat user and the whole map is kept for the binding step.
                wechatLogin(data);
            }
            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Authorization errors and cancellation both reach the view as wechatLoginError
                // with the fixed code 10000 and a text message, not as an ApiException.
                view.wechatLoginError(10000, "微信登入失败：" + t.getMessage());
            }
            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                view.wechatLoginError(10000, "微信登入失败取消");
            }
        };

        // Requests the WeChat platform info for this activity; the outcome arrives later through
        // authListener.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    public void wechatLogin(final Map<String, String> data) {
        // data is final because the callback below hands it to wechatShouldBinding when the
        // account is not registered.
        startRemoteDataSource.loginWechat(view.bindLifecycle(), data.get("uid"),
                new HttpRequestCallBack<WechatLoginUser>() {
                    @Override
                    public void onStart(Disposable disposable) {
                        view.setLoadingIndicator(true);
                    }

                    @Override
                    public void onSuccess(WechatLoginUser wechatLoginUser) {
                        // Three outcomes: a registered user logs in, an unregistered one is sent
                        // to binding with the original WeChat map, and a null body is reported
                        // with code 10000. The indicator is cleared only after the view has been
                        // told which case applies.
                        if (wechatLoginUser != null) {
                            if (wechatLoginUser.isRegistered()) {
                                view.wechatLoginSucceed();
                            } else {
                                view.wechatShouldBinding(data);
                            }
                        } else {
                            view.wechatLoginError(10000, "微信登录失败");
                        }

                        view.setLoadingIndicator(false);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.setLoadingIndicator(false);

                        view.wechatLoginError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {

                    }
                });
    }

    @Override
    public void getVendorConfigList(final String sdkVersion, final String phoneNumber) {
        // RequestConfig.SceneCode is sent as the scene code, together with the SDK version and
        // phone number given by the caller.
        startRemoteDataSource.initialization(sdkVersion,
                RequestConfig.SceneCode,
                phoneNumber,
                view.bindLifecycle(),
                new HttpRequestCallBack<List<VendorConfig>>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<VendorConfig> vendorConfigs) {
                        view.showVendorConfigList(vendorConfigs);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        view.getVendorConfigListError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {
                        // Resends the same request with the same arguments after an expired token;
                        // the parameters are final so this callback can capture them.
                        getVendorConfigList(sdkVersion, phoneNumber);
                    }
                });
    }

    @Override
    public void authentication(final String sceneCode, final String accessCode, final String phoneNumber) {
        startRemoteDataSource.authentication(sceneCode, accessCode, phoneNumber, view.bindLifecycle(),
                new HttpRequestCallBack<LoginUser>() {
                    @Override
                    public void onStart(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(LoginUser loginUser) {
                        view.setLoadingIndicator(false);

                        view.quickLoginSucceed();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Failures go to quickLoginError, separate from the other login error
                        // paths, and are logged with the same code and message.
                        view.quickLoginError(e.getCode(), e.getMsg());

                        ExceptionUtils.printException(e, e.getCode(), e.getMsg());
                    }

                    @Override
                    public void tokenOverdue(ApiException e) {
                        // Repeats the authentication with the captured scene code, access code and
                        // phone number after an expired token.
                        authentication(sceneCode, accessCode, phoneNumber);
                    }
                });
    }

    @Override
    public void start() {
    }
}
