/*
 * Declares Retrofit POST endpoints for the user's own data: addresses, profile, feedback, score
 * and withdrawal records, messages, real-name authentication, Alipay binding, withdrawal, image
 * upload and WeChat recharge. Each returns an Observable of HttpResponse. All calls except
 * uploadImage send token and client headers. Arguments are sent three ways: @Query parameters in
 * the URL, @Field values in a form-encoded body on methods marked @FormUrlEncoded, or multipart
 * parts for uploadImage. Proxies come from Retrofit's create in RequestFactory.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Header order differs between methods: those from getWithDrawCashPageInfo onward take client
 * first and token second, so callers must pass the arguments in that order. Form fields are sent
 * in the body, for example withdrawCash(c, t, 1, 10.5) posts withdrawCashType=1&money=10.5, while
 * query arguments go in the URL. A null argument is left out by Retrofit in both forms.
 * uploadImage sends each MultipartBody.Part as a separate part with no token header.
 * deleteTerminalUserAddress takes all of its address IDs as one string parameter, whose format is
 * set by the caller.
 */
public interface PersonalRequest {

    /**
     * 获取最近回收站
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/getInfoForUserSelectAddress")
    Observable<HttpResponse> getRecycleBinListByVersion(@Header("token") String token,
                                                        @Header("client") String client,
                                                        @Query("version") Integer version);

    /**
     * 新增地址
     *
     * @param token
     * @param client
     * @param recycleBinId
     * @param address
     * @return
     */
    @POST("userTerminal/insertTerminalUserAddress")
    Observable<HttpResponse> insertTerminalUserAddress(@Header("token") String token,
                                                       @Header("client") String client,
                                                       @Query("recycleBinId") Long recycleBinId,
                                                       @Query("address") String address);

    /**
     * 地址列表
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/listTerminalUserAddress")
    Observable<HttpResponse> listTerminalUserAddress(@Header("token") String token,
                                                     @Header("client") String client);

    /**
     * 删除地址
     *
     * @param token
     * @param client
     * @param addressIds
     * @return
     */
    @POST("userTerminal/deleteTerminalUserAddress")
    Observable<HttpResponse> deleteTerminalUserAddress(@Header("token") String token,
                                                       @Header("client") String client,
                                                       @Query("addressIds") String addressIds);

    /**
     * 获取当前用户信息
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/getTerminalUserInfoCurrent")
    Observable<HttpResponse> getTerminalUserInfoCurrent(@Header("token") String token,
                                                        @Header("client") String client);

    /**
     * 修改用户信息
     *
     * @param token
     * @param client
     * @param nickName
     * @param headPortaitUrl
     * @param userSex
     * @param userAge
     * @return
     */
    @POST("userTerminal/updateTerminalUserInfo")
    Observable<HttpResponse> updateTerminalUserInfo(@Header("token") String token,
                                                    @Header("client") String client,
                                                    @Query("nickName") String nickName,
                                                    @Query("headPortaitUrl") String headPortaitUrl,
                                                    @Query("userSex") Integer userSex,
                                                    @Query("userAge") Integer userAge);

    /**
     * 用户反馈
     *
     * @param token
     * @param client
     * @param message
     * @return
     */
    @POST("userTerminal/feedBack")
    Observable<HttpResponse> feedBack(@Header("token") String token,
                                      @Header("client") String client,
                                      @Query("message") String message);

    /**
     * 用户积分消息
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/getUserScoreInfo")
    Observable<HttpResponse> getUserScoreInfo(@Header("token") String token,
                                              @Header("client") String client);

    /**
     * 获取当前用户条形码
     *
     * @param token
     * @param client
     * @return
     */
    @POST("userTerminal/getTerminalUserInfoForBarcode")
    Observable<HttpResponse> getTerminalUserInfoForBarcode(@Header("token") String token,
                                                           @Header("client") String client);

    /**
     * 上传图片
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("image/upload")
    Observable<HttpResponse> uploadImage(@Part List<MultipartBody.Part> files);

    /**
     * 消息列表首屏数据
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminalMsg/listMsgTerminalFirstScreen")
    Observable<HttpResponse> listMsgTerminalFirstScreen(@Header("token") String token,
                                                        @Header("client") String client);

    /**
     * 消息列表更多数据
     *
     * @param token
     * @param client
     * @param id
     * @return
     */
    @POST("terminalMsg/listMsgTerminalForMore")
    Observable<HttpResponse> listMsgTerminalForMore(@Header("token") String token,
                                                    @Header("client") String client,
                                                    @Query("id") Long id);

    /**
     * 消息详情
     *
     * @param token
     * @param client
     * @param id
     * @return
     */
    @POST("terminalMsg/getMsgNoticeDetail")
    Observable<HttpResponse> getMsgNoticeDetail(@Header("token") String token,
                                                @Header("client") String client,
                                                @Query("id") Long id);

    /**
     * 更新消息已读状态
     *
     * @param token
     * @param client
     * @param id
     * @return
     */
    @POST("terminalMsg/updateMsgReadType")
    Observable<HttpResponse> updateMsgReadType(@Header("token") String token,
                                               @Header("client") String client,
                                               @Query("id") Long id);

    /**
     * 回收积分首屏数据
     *
     * @param token
     * @param client
     * @return
     */
    @POST("terminalScore/listTerminalScoreLog")
    Observable<HttpResponse> listTerminalScoreLog(@Header("token") String token,
                                                  @Header("client") String client);

    /**
     * 可用积分
     *
     * @param client
     * @param token
     * @return
     */
    @POST("terminalScore/getWithDrawCashPageInfo")
    Observable<HttpResponse> getWithDrawCashPageInfo(@Header("client") String client,
                                                     @Header("token") String token);

    /**
     * 获取用户身份信息
     *
     * @param client
     * @param token
     * @return
     */
    @POST("terminalScore/getIdentityPageInfo")
    Observable<HttpResponse> getIdentityPageInfo(@Header("client") String client,
                                                 @Header("token") String token);

    /**
     * 实名认证
     *
     * @param client
     * @param token
     * @param name
     * @param idNumber
     * @return
     */
    @FormUrlEncoded
    @POST("terminalScore/realNameAuthentication")
    Observable<HttpResponse> realNameAuthentication(@Header("client") String client,
                                                    @Header("token") String token,
                                                    @Field("name") String name,
                                                    @Field("idNumber") String idNumber);


    /**
     * 获取实名认证二维码链接
     *
     * @param client
     * @param token
     * @return
     */
    @POST("terminalScore/getAuthUrl")
    Observable<HttpResponse> getAuthUrl(@Header("client") String client,
                                        @Header("token") String token);

    /**
     * 绑定支付宝
     *
     * @param client
     * @param token
     * @param alipayUserId
     * @return
     */
    @FormUrlEncoded
    @POST("terminalScore/relationshipWithAlipayForNewUser")
    Observable<HttpResponse> relationshipWithAlipayForNewUser(@Header("client") String client,
                                                              @Header("token") String token,
                                                              @Field("alipayUserId") String alipayUserId);

    /**
     * 提现
     *
     * @param client
     * @param token
     * @param withdrawCashType
     * @param money
     * @return
     */
    @FormUrlEncoded
    @POST("terminalScore/withdrawCash")
    Observable<HttpResponse> withdrawCash(@Header("client") String client,
                                          @Header("token") String token,
                                          @Field("withdrawCashType") Integer withdrawCashType,
                                          @Field("money") Double money);

    /**
     * 回收积分提现
     *
     * @param client
     * @param token
     * @return
     */
    @POST("terminalScore/listTerminalUserWithdrawCashLogForFirstScreen")
    Observable<HttpResponse> listRecyclebinScoreLog(@Header("client") String client,
                                                    @Header("token") String token);

    /**
     * 提现积分更多数据
     *
     * @param client
     * @param token
     * @param orderId
     * @return
     */
    @FormUrlEncoded
    @POST("terminalScore/listTerminalUserWithdrawCashLogForMore")
    Observable<HttpResponse> listTerminalUserWithdrawCashLogForMore(@Header("client") String client,
                                                                    @Header("token") String token,
                                                                    @Field("orderId") Long orderId);

    /**
     * 微信充值
     *
     * @param client
     * @param token
     * @param score
     * @return
     */
    @FormUrlEncoded
    @POST("recharge/wechat/rechargeByWechatStepOne")
    Observable<HttpResponse> rechargeByWechatStepOne(@Header("client") String client,
                                                     @Header("token") String token,
                                                     @Field("score") Double score);

    /**
     * 查询充值状态
     *
     * @param client
     * @param token
     * @param rechargeBillId
     * @return
     */
    @FormUrlEncoded
    @POST("recharge/wechat/queryRechargeResult")
    Observable<HttpResponse> queryRechargeResult(@Header("client") String client,
                                                 @Header("token") String token,
                                                 @Field("rechargeBillId") Long rechargeBillId);
}
