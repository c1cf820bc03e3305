/*
 * Declares Retrofit endpoints for the start-up and sign-in flow: phone authentication, the
 * first-screen advertisement, password, SMS and WeChat sign-in, account binding, logout, and push
 * tag reset. Each method returns an RxJava Observable of HttpResponse that performs a POST when it
 * is subscribed. Calls that act for a signed-in user pass token and client as HTTP headers. Every
 * other argument travels as a URL query parameter.
 */
package com.bririlia.renewableresourcesclient.request;

import com.cyretor.qianlibrary.http.rx_http.retrofit.HttpResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StartRequest {

    /**
     * The leading slash makes Retrofit resolve this path against the host root and drop any path
     * segment in the base URL. The other paths here have no leading slash and resolve relative to
     * the base URL.
     */
    @POST("/userTerminal/login/ali/phone/authentication")
    Observable<HttpResponse> authentication(@Header("token") String token, @Header("client") String client,
                                            @Query("sceneCode") String sceneCode, @Query("accessCode") String accessCode,
                                            @Query("phoneNumber") String phoneNumber);

    @POST("advertisment/getFirstScreenAdvertisment")
    Observable<HttpResponse> getFirstScreenAdvertisment();

    @POST("userTerminal/login/ali/phone/initialization")
    Observable<HttpResponse> initialization(@Header("token") String token, @Header("client") String client,
                                            @Query("sdkVersion") String sdkVersion, @Query("sceneCode") String sceneCode,
                                            @Query("phoneNumber") String phoneNumber);

    @POST("userTerminal/login/normal")
    Observable<HttpResponse> login(@Query("phone") String phone, @Query("password") String password);

    @POST("userTerminal/wechatLoginByUnionId")
    Observable<HttpResponse> wechatLogin(@Query("unionId") String unionId);

    @POST("userTerminal/quit/normal")
    Observable<HttpResponse> quit(@Header("token") String token, @Header("client") String client);

    @POST("sms/sendLoginSMS")
    Observable<HttpResponse> sendLoginSMS(@Query("phone") String phone);

    @POST("userTerminal/login/phone")
    Observable<HttpResponse> loginPhone(@Query("phone") String phone, @Query("verifyCode") String code, @Query("openId") String openId);

    /**
     * Posts to the same path as loginPhone, but sends profile fields and a unionId instead of an
     * openId. Retrofit leaves out any query parameter whose argument is null, so a null sex is
     * simply not sent.
     */
    @POST("userTerminal/login/phone")
    Observable<HttpResponse> binding(@Query("headimgurl") String headimgurl,
                                     @Query("sex") Integer sex, @Query("nickname") String nickname,
                                     @Query("phone") String phone, @Query("verifyCode") String verifyCode,
                                     @Query("unionId") String unionId);

    @POST("userTerminal/resetJpushTag")
    Observable<HttpResponse> resetJpushTag(@Header("token") String token, @Header("client") String client,
                                           @Query("phoneSystemTag") Integer phoneSystemTag, @Query("phoneType") String phoneType,
                                           @Query("jpushRegistrationId") String jpushRegistrationId);
}
