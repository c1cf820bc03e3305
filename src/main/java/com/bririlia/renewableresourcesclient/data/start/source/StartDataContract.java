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
     * @param phoneToken
     * @param callBack
     */
    void loginPhone(@NonNull LifecycleTransformer transformer,
               @NonNull String phone,
               @NonNull String code,
               @NonNull String phoneToken,
               @NonNull ICallBack<LoginUser> callBack);

    /**
     * 微信登陆
     *
     * @param transformer
     * @param code
     * @param callBack
     */
    void loginWechat(@NonNull LifecycleTransformer transformer,
               @NonNull String code,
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
     * @param type
     * @param registrationId
     * @param tag
     * @param transformer
     * @param callBack
     */
    void resetJpushTag(@NonNull Integer type,
                       @NonNull String registrationId,
                       @NonNull String tag,
                       @NonNull LifecycleTransformer transformer,
                       @NonNull ICallBack<String> callBack);


    /**
     * 初始化app
     * @param deviceToken
     * @param type
     * @param version
     * @param transformer
     * @param callBack
     */
    void initialization(@NonNull String deviceToken,
                        @NonNull String type,
                        @NonNull String version,
                        @NonNull LifecycleTransformer transformer,
                        @NonNull ICallBack<List<VendorConfig>> callBack);


    /**
     * 实名认证
     * @param name
     * @param idNum
     * @param phone
     * @param transformer
     * @param callBack
     */
    void authentication(@NonNull String name,
                        @NonNull String idNum,
                        @NonNull String phone,
                        @NonNull LifecycleTransformer transformer,
                        @NonNull ICallBack<LoginUser> callBack);


    /**
     * 绑定手机
     * @param openId
     * @param gender
     * @param nickName
     * @param headImgUrl
     * @param city
     * @param province
     * @param transformer
     * @param callBack
     */
    void binding(@NonNull  String openId,
                 @NonNull  String gender,
                 @NonNull  String nickName,
                 @NonNull  String headImgUrl,
                 @NonNull  String city,
                 @NonNull  String province,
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
