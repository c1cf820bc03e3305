package com.bririlia.renewableresourcesclient.data.start.source;

import androidx.annotation.NonNull;

import com.alicom.phonenumberauthsdk.gatewayauth.model.VendorConfig;
import com.bririlia.renewableresourcesclient.data.start.Advertisement;
import com.bririlia.renewableresourcesclient.data.start.LoginUser;
import com.bririlia.renewableresourcesclient.data.start.WechatLoginUser;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

/**
 * 开始页面的数据视图
 */
public interface StartDataContract {

    /**
     * 获取登录验证码
     * @param transformer
     * @param phone
     * @param callBack
     */
    void getLoginCode(@NonNull LifecycleTransformer transformer,
                      @NonNull String phone,
                      @NonNull ICallBack<String> callBack);

    /**
     * 登陆
     *
     * @param transformer
     * @param account
     * @param password
     * @param callBack
     */
    void login(@NonNull LifecycleTransformer transformer,
               @NonNull String account,
               @NonNull String password,
               @NonNull ICallBack<LoginUser> callBack);

    /**
     * 手机号登陆
     * @param transformer
     * @param phone
     * @param code
     * @param openId
     * @param callBack
     */
    void loginPhone(@NonNull LifecycleTransformer transformer,
               @NonNull String phone,
               @NonNull String code,
               @NonNull String openId,
               @NonNull ICallBack<LoginUser> callBack);

    /**
     * 微信登陆
     *
     * @param transformer
     * @param unionId
     * @param callBack
     */
    void loginWechat(@NonNull LifecycleTransformer transformer,
               @NonNull String unionId,
               @NonNull ICallBack<WechatLoginUser> callBack);

    /**
     * 退出登陆
     *
     * @param transformer
     * @param callBack
     */
    void quit(@NonNull LifecycleTransformer transformer,
              @NonNull ICallBack<String> callBack);

    /**
     * 重置极光推送标签
     * @param phoneSystemTag
     * @param phoneType
     * @param jpushRegistrationId
     * @param transformer
     * @param callBack
     */
    void resetJpushTag(@NonNull Integer phoneSystemTag,
                       @NonNull String phoneType,
                       @NonNull String jpushRegistrationId,
                       @NonNull LifecycleTransformer transformer,
                       @NonNull ICallBack<String> callBack);


    /**
     * 初始化app
     * @param sdkVersion
     * @param sceneCode
     * @param phoneNumber
     * @param transformer
     * @param callBack
     */
    void initialization(@NonNull String sdkVersion,
                        @NonNull String sceneCode,
                        @NonNull String phoneNumber,
                        @NonNull LifecycleTransformer transformer,
                        @NonNull ICallBack<List<VendorConfig>> callBack);


    /**
     * 一键登录认证
     * @param sceneCode
     * @param accessCode
     * @param phoneNumber
     * @param transformer
     * @param callBack
     */
    void authentication(@NonNull String sceneCode,
                        @NonNull String accessCode,
                        @NonNull String phoneNumber,
                        @NonNull LifecycleTransformer transformer,
                        @NonNull ICallBack<LoginUser> callBack);


    /**
     * 绑定手机
     * @param headImgUrl
     * @param gender
     * @param nickName
     * @param phone
     * @param verifyCode
     * @param unionId
     * @param transformer
     * @param callBack
     */
    void binding(@NonNull  String headImgUrl,
                 @NonNull  String gender,
                 @NonNull  String nickName,
                 @NonNull  String phone,
                 @NonNull  String verifyCode,
                 @NonNull  String unionId,
                 @NonNull LifecycleTransformer transformer,
                 @NonNull ICallBack<LoginUser> callBack);

    /**
     * 获取首页广告
     * @param transformer
     * @param callBack
     */
    void getFirstScreenAdvertisment(@NonNull LifecycleTransformer transformer,
                                    @NonNull ICallBack<Advertisement> callBack);
}
