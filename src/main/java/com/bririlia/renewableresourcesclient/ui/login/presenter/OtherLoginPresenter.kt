/*
 * Handles third-party and one-key login for the login screen and reports each outcome to the
 * injected view. WeChat and Alipay first get a user id from their SDKs (WeChat through the Umeng
 * platform-info call, Alipay through a server-issued auth string passed to AuthTask), then
 * exchange that id with the backend through LoginRemoteDataSource. A backend reply with a
 * non-empty token (and, for WeChat and Alipay, needPhone equal to 1) is stored in the static
 * LoginRemoteDataSource.token. Next LoginStateListener.checkLogin runs, then view.loginSucceed, in
 * that order. Any other reply routes the view to a binding screen or to loginError.
 */
package com.bririlia.renewableresourcesclient.ui.login.presenter

import android.text.TextUtils

import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLogin
import com.bririlia.renewableresourcesclient.data.login.bean.AlipayLoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.LoginResult
import com.bririlia.renewableresourcesclient.data.login.bean.OneKeyLoginReq
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLogin
import com.bririlia.renewableresourcesclient.data.login.bean.WechatLoginResult
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.bean.AuthResult
import com.bririlia.renewableresourcesclient.data.person.bean.AuthUrl
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.LoginContract
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.ToastUtils
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Every network call passes view.bindLifecycle(), so requests are tied to the view's lifecycle
 * rather than owned by the presenter.
 */
class OtherLoginPresenter(val view: LoginContract.OtherLogin.View) : LoginContract.OtherLogin.Presenter {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var wxApi: IWXAPI
    /**
     * The lazy delegate resolves these sources on first use; because they are nullable, every call
     * is made with ?. and does nothing at all when the factory returns null.
     */
    private val loginRemoteDataSource: LoginRemoteDataSource? by lazy {
        RequestFactory.getInstance().loginRemoteDataSource
    }
    private val personRemoteDataSource: PersonRemoteDataSource? by lazy {
        RequestFactory.getInstance().personRemoteDataSource
    }
    private val commonRemoteDataSource: CommonRemoteDataSource? by lazy {
        RequestFactory.getInstance().commonRemoteDataSource
    }

    /**
     * Clears any stored WeChat authorization, then requests the user's platform info, whose map is
     * handed to wechatLogin.
     */
    override fun wechatVerify(baseActivity: BaseActivity) {
        // deleteOauth reports through an empty listener, so its result never affects the login
        // flow.
        val umShareAPI = UMShareAPI.get(baseActivity)
        umShareAPI.deleteOauth(baseActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {
            }

            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            }

            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
        })
        // This request is issued right after deleteOauth without waiting for that callback.
        UMShareAPI.get(baseActivity)
                .getPlatformInfo(baseActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    // The raw Umeng map is passed on whole; wechatLogin reads only its "uid"
                    // entry, but the map is also forwarded to the binding screen.
                    override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                        wechatLogin(map)
                    }

                    override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                        view.loginError(-1, "微信登入失败：${throwable.message}")
                    }

                    override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                        view.loginError(-1, "微信登入失败取消")
                    }

                    override fun onStart(share_media: SHARE_MEDIA) {}
                })
    }

    /**
     * Rejects a missing or empty "uid" before any network call, reporting code -1.
     */
    override fun wechatLogin(map: Map<String, String>) {
        if (TextUtils.isEmpty(map["uid"])) {
            view.loginError(-1, "微信登入失败取消")
            return
        }
        loginRemoteDataSource?.loginByWechat(WechatLogin(map["uid"]), view.bindLifecycle(), object : HttpRequestCallBack<WechatLoginResult>() {
            override fun onStart(d: Disposable) {}
            override fun onSuccess(response: WechatLoginResult?) {
                if (response != null) {
                    // Both conditions must hold: with needPhone 1 and token "abc" the user is
                    // logged in, while needPhone 0 or an empty token sends the user to binding
                    // even when a token exists.
                    if (response.needPhone == 1 && !TextUtils.isEmpty(response.token)) {
                        // The token is stored before checkLogin so that listener sees the new
                        // login state.
                        LoginRemoteDataSource.token = response.token!!
                        LoginStateListener.checkLogin()
                        view.loginSucceed()
                    } else {
                        // The original map is kept so the binding flow can reuse the WeChat
                        // identity.
                        view.wechatShouldBinding(map)
                    }
                } else {
                    view.loginError(-1, "微信登入失败取消")
                }
            }

            // Server and network failures pass the ApiException code and message straight to the
            // view, then are logged.
            override fun onFail(e: ApiException) {
                view.loginError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }

    /**
     * Exchanges a one-key login token for a session token; unlike the WeChat and Alipay flows,
     * there is no needPhone check and no binding path.
     */
    override fun oneKeyLogin(token: String) {
        loginRemoteDataSource?.oneKeyLogin(OneKeyLoginReq(token), view.bindLifecycle(), object : HttpRequestCallBack<LoginResult>() {
            override fun onStart(d: Disposable) {}
            override fun onSuccess(response: LoginResult?) {
                if (response != null) {
                    // A null response and an empty token both end in the same -1 error.
                    if (!TextUtils.isEmpty(response.token)) {
                        LoginRemoteDataSource.token = response.token
                        LoginStateListener.checkLogin()
                        view.loginSucceed()
                    } else {
                        view.loginError(-1, "一键登入失败")
                    }
                } else {
                    view.loginError(-1, "一键登入失败")
                }
            }

            override fun onFail(e: ApiException) {
                view.loginError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }

    /**
     * Starts the Alipay flow: fetches the signed auth string from the server, showing the loading
     * indicator from the start of the request.
     */
    override fun getAuthUrl(baseActivity: BaseActivity) {
        commonRemoteDataSource?.getAuthUrl(view.bindLifecycle(), object : HttpRequestCallBack<AuthUrl>() {
            override fun onSuccess(authInfo: AuthUrl?) {
                // On success the indicator stays on, and loginAliPay turns it off on its own
                // failure branches.
                loginAliPay(authInfo, baseActivity)
            }

            // setLoadingIndicator(true) here is balanced by a false call in onFail or in
            // loginAliPay's error paths.
            override fun onStart(disposable: Disposable) {
                view.setLoadingIndicator(true)
            }

            override fun onFail(e: ApiException) {
                view.setLoadingIndicator(false)
                view.loginError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }

    /**
     * Runs the Alipay SDK authorization off the main thread and turns its result into a user id
     * for alipayLogin.
     */
    private fun loginAliPay(authInfo: AuthUrl?, baseActivity: BaseActivity) {
        // A null reply or an empty auth string stops here, before the SDK is invoked.
        if (authInfo == null || TextUtils.isEmpty(authInfo.authInfo)) {
            view.setLoadingIndicator(false)
            view.loginError(-1, "获取支付宝信息失败")
            return
        }
        // AuthTask.authV2 is called on an io thread so the SDK call does not block the main
        // thread; the map step and the subscriber run on the main thread.
        Observable.create(ObservableOnSubscribe<Map<String, String>> { emitter ->
            val authTask = AuthTask(baseActivity)
            val authResult = authTask.authV2(authInfo?.authInfo, true)
            emitter.onNext(authResult)
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { result ->
                    val authResult = AuthResult(result, true)
                    // AuthResult parses the SDK's result map; the second argument is passed as
                    // true.
                    val resultStatus = authResult.resultStatus
                    // Status 9000 with result code 200 is a successful authorization
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        val authCode = String.format("authCode:%s", authResult.authCode)
                        Logger.d("授权成功\n$authCode")
                        // The mapped value is the Alipay user id on success and an empty string
                        // otherwise; a status of "4000", for example, gives "" and a toast.
                        authResult.userId
                    } else {
                        val authCode = String.format("authCode:%s", authResult.authCode)
                        Logger.d("授权失败$authCode")
                        ToastUtils.showLong("授权失败$authCode")
                        ""
                    }
                }
                .subscribe(Consumer { userId ->
                    if (!TextUtils.isEmpty(userId)) {
                        // An empty id, from the else branch above, is reported instead of calling
                        // alipayLogin, so that method's own empty check is a second guard.
                        alipayLogin(userId)
                    } else {
                        view.setLoadingIndicator(false)
                        view.loginError(-1, "获取支付宝信息失败")
                    }
                })
    }

    /**
     * Exchanges the Alipay user id for a session token, following the same rules as wechatLogin.
     */
    private fun alipayLogin(userId: String) {
        if (TextUtils.isEmpty(userId)) {
            view.loginError(-1, "支付宝登入失败取消")
            return
        }
        loginRemoteDataSource?.loginByAlipay(AlipayLogin(userId), view.bindLifecycle(), object : HttpRequestCallBack<AlipayLoginResult>() {
            override fun onStart(d: Disposable) {}
            override fun onSuccess(response: AlipayLoginResult?) {
                if (response != null) {
                    // Same rule as WeChat: only needPhone 1 with a non-empty token logs in; every
                    // other non-null reply asks the view to bind this user id.
                    if (response.needPhone == 1 && !TextUtils.isEmpty(response.token)) {
                        LoginRemoteDataSource.token = response.token!!
                        LoginStateListener.checkLogin()
                        view.loginSucceed()
                    } else {
                        view.alipayShouldBinding(userId)
                    }
                } else {
                    view.loginError(-1, "支付宝登入失败取消")
                }
            }

            override fun onFail(e: ApiException) {
                view.loginError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }
        })
    }

    /**
     * Asks the backend whether school login should be shown and passes the Boolean to the view.
     */
    override fun getShowSchoolLogin() {
        loginRemoteDataSource?.getShowSchoolLogin(view.bindLifecycle(), object : HttpRequestCallBack<Boolean>() {
            override fun onStart(d: Disposable) {}
            override fun onSuccess(response: Boolean?) {
                // A null response is ignored, so the view keeps whatever state it already had.
                if (response != null) {
                    view.getShowSchoolLogin(response)
                }
            }

            // Failures are silently dropped: no error reaches the view and nothing is logged.
            override fun onFail(e: ApiException) {

            }
        })
    }
}
