package com.bririlia.renewableresourcesclient.data.personal.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bririlia.renewableresourcesclient.data.personal.AddressInfo;
import com.bririlia.renewableresourcesclient.data.personal.AuthInfo;
import com.bririlia.renewableresourcesclient.data.personal.Message;
import com.bririlia.renewableresourcesclient.data.personal.MessageDetails;
import com.bririlia.renewableresourcesclient.data.personal.PayRequest;
import com.bririlia.renewableresourcesclient.data.personal.PayResult;
import com.bririlia.renewableresourcesclient.data.personal.QrCodeInfo;
import com.bririlia.renewableresourcesclient.data.personal.RealNameInfo;
import com.bririlia.renewableresourcesclient.data.personal.RecycleBin;
import com.bririlia.renewableresourcesclient.data.personal.ScoreLog;
import com.bririlia.renewableresourcesclient.data.personal.UserInfo;
import com.bririlia.renewableresourcesclient.data.personal.UserScoreInfo;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawInfo;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawRecord;
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack;
import com.trello.rxlifecycle4.LifecycleTransformer;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Results come back only through callBack, never as a return value. The LifecycleTransformer binds
 * each request to the caller's lifecycle, so callBack may not run once that lifecycle has ended.
 */
public interface PersonalDataContract {
    /**
     * 获取用户的信息
     *
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void getUserInfo(boolean refresh, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<UserInfo> callBack);

    /**
     * 加载更多提现记录
     *
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void loadMoreWithdrawRecord(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<WithdrawRecord>> callBack);

    /**
     * 获取提现收入记录
     *
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void getWithdrawRecord(boolean refresh, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<WithdrawRecord>> callBack);

    /**
     * 获取用户的积分详情，也就是积分的总额
     *
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void getUserScoreInfo(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<UserScoreInfo> callBack);

    /**
     * 提现金额
     *
     * @param type      提现类型
     * @param amount    提现金额（元）
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void withdrawCash(@NonNull Integer type, @NonNull Double amount, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 获取提现页所需信息
     *
     * @param lifecycle 生命周期
     * @param callBack  返回值
     */
    void getWithDrawCashPageInfo(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<WithdrawInfo> callBack);

    /**
     * 微信充值第一步
     *
     * @param amount    充值金额
     * @param lifecycle 生命周期
     * @param callBack  返回值
     */
    void rechargeByWechatStepOne(@NonNull Double amount, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<PayRequest> callBack);

    /**
     * 绑定支付宝账号
     *
     * @param alipayAccount
     * @param lifecycle
     * @param callBack
     */
    void bindAlipay(@NonNull String alipayAccount, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 实名认证打开前获取实名认证信息
     *
     * @param lifecycle
     * @param callBack
     */
    void getIdentityPageInfo(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<RealNameInfo> callBack);

    /**
     * 实名认证
     *
     * @param name      姓名
     * @param idCard    身份证号
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void realNameAuthentication(@NonNull String name, @NonNull String idCard, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 获取积分明细
     *
     * @param lifecycle
     * @param callBack
     */
    void getScoreLog(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<ScoreLog>> callBack);

    /**
     * 查询充值结果
     *
     * @param orderId   订单Id
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void queryRechargeResult(@NonNull Long orderId, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<PayResult> callBack);

    /**
     * 个人头像上传
     *
     * @param image     头像图片
     * @param lifecycle 生命周期
     * @param callBack  返回值
     */
    void uploadHeadImage(@Nullable MultipartBody.Part image, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 上传用户信息
     *
     * @param nickName      昵称
     * @param headPortaitUrl 头像路径
     * @param sex       性别
     * @param age       年龄
     * @param lifecycle 生命周期
     * @param callBack  返回值
     */
    void uploadUserInfo(@Nullable String nickName, @Nullable String headPortaitUrl, @Nullable Integer sex, @Nullable Integer age,
                        @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 获取用户二维码、头像和昵称
     *
     * @param lifecycle 生命周期
     * @param callBack  返回值
     */
    void getQrCodeInfo(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<QrCodeInfo> callBack);

    /**
     * 获取认证时所需信息
     *
     * @param lifecycle
     * @param callBack
     */
    void getAuthUrl(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<AuthInfo> callBack);

    /**
     * 获取收货地址
     *
     * @param refresh   第一次启用还是？
     * @param lifecycle
     * @param callBack
     */
    void getListTerminalUserAddress(@NonNull boolean refresh, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<AddressInfo>> callBack);

    /**
     * 添加收货地址
     *
     * @param areaId
     * @param address
     * @param lifecycle
     * @param callBack
     */
    void insertTerminalUserAddress(@NonNull Long areaId, @NonNull String address, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 删除某个收货地址
     *
     * @param addressId
     * @param lifecycle
     * @param callBack
     */
    void deleteTerminalUserAddress(@NonNull String addressId, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 意见反馈
     *
     * @param content：反馈的内容
     * @param lifecycle
     * @param callBack
     */
    void feedBack(@NonNull String content, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 站内信
     *
     * @param refresh   第一次启用还是？
     * @param lifecycle
     * @param callBack
     */
    void listMsgTerminalFirstScreen(boolean refresh, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<Message>> callBack);

    /**
     * 站内信
     *
     * @param lifecycle
     * @param callBack
     */
    void listMsgTerminalForMore(@NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<List<Message>> callBack);

    /**
     * 站内信详情
     *
     * @param msgNoticeId
     * @param lifecycle
     * @param callBack
     */
    void getMsgNoticeDetail(@NonNull Long msgNoticeId, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<MessageDetails> callBack);

    /**
     * 更改消息已读相关标记
     *
     * @param msgNoticeId
     * @param lifecycle
     * @param callBack
     */
    void updateMsgReadType(@NonNull Long msgNoticeId, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<String> callBack);

    /**
     * 按版本获取回收箱列表
     *
     * @param version   本地回收箱数据版本
     * @param lifecycle 生命周期
     * @param callBack  回调
     */
    void getRecycleBinListByVersion(@NonNull Integer version, @NonNull LifecycleTransformer lifecycle, @NonNull ICallBack<RecycleBin> callBack);
}
