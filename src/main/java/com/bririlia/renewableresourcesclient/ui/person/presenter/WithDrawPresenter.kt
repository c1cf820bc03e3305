/*
 * Drives a withdrawal screen: it loads cash info, binds a WeChat or Alipay account to the user,
 * and submits withdrawals, reporting each result to the view. Both binding paths end in
 * bindUserAccount. The WeChat path runs through the UMeng platform-info callback and needs an
 * openid. The Alipay path first fetches an auth string from the server, runs the Alipay auth task
 * off the main thread and extracts a user id. Failures in the binding and withdrawal paths hide
 * the loading indicator and call requestError, using -1 for errors raised on the client.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.alipay.sdk.app.AuthTask
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.person.bean.AuthResult
import com.bririlia.renewableresourcesclient.data.person.bean.AuthUrl
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccount
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccountResult
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WithDraw
import com.bririlia.renewableresourcesclient.data.person.bean.WithDrawResult
import com.bririlia.renewableresourcesclient.ui.person.PersonContract.WithDrawView
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class WithDrawPresenter(val view: WithDrawView.View) : WithDrawView.Presenter {
    /**
     * Both sources are resolved from RequestFactory on first use and called with ?., so a null
     * source makes the request silently do nothing and no callback reaches the view.
     */
    private val personRemoteDataSource by lazy { RequestFactory.instance.personRemoteDataSource }
    private val commonRemoteDataSource by lazy{ RequestFactory.instance.commonRemoteDataSource }
    /**
     * No loading indicator is toggled here. onStart is empty, and a failure only reports the error
     * through requestError.
     */
    override fun getCashInfo() {
        personRemoteDataSource?.getCashInfo(view.bindLifecycle(), object : HttpRequestCallBack<CashInfo>() {
            override fun onSuccess(response: CashInfo) {
                view.showCashInfo(response)
            }

            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code, apiException.msg)
                ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
            }

            override fun onStart(d: Disposable) {}
        })
    }



    /**
     * The UMeng listener's onComplete passes the returned user map to bindWechatPay. Error and
     * cancel hide the loading indicator and report code -1.
     */
    override fun wechatVerify(baseActivity: BaseActivity) {
        val platform = SHARE_MEDIA.WEIXIN
        val umShareAPI = UMShareAPI.get(baseActivity)
        val umAuthListener: UMAuthListener = object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {

            }


            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                bindWechatPay(data)
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                view.setLoadingIndicator(false)
                view.requestError(-1, "微信登入失败：${t.message}")
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                view.setLoadingIndicator(false)
                view.requestError(-1, "微信登入失败取消")
            }
        }
        // Authorization runs asynchronously, so this method returns before any listener callback
        // fires.
        umShareAPI.getPlatformInfo(baseActivity, platform, umAuthListener)

    }

    /**
     * The map must be non-null and contain an openid key. That openid is bound with type 0, while
     * the Alipay path passes 1.
     */
    private fun bindWechatPay(data: Map<String, String>?) {
        if (data == null || data["openid"] == null) {
            view.setLoadingIndicator(false)
            view.requestError(-1, "获取微信信息失败")
            return
        }
        bindUserAccount(BindUserAccount(data["openid"], 0))
    }

    override fun getAuthUrl(baseActivity:BaseActivity) {
        commonRemoteDataSource?.getAuthUrl(view.bindLifecycle(),object :HttpRequestCallBack<AuthUrl>(){
            // The indicator turned on here stays visible through bindAliPay and bindUserAccount
            // until a success or failure branch hides it.
            override fun onStart(d: Disposable) {
                view.setLoadingIndicator(true)
            }

            override fun onSuccess(authInfo: AuthUrl?) {
                bindAliPay(authInfo,baseActivity)
            }

            override fun onFail(e: ApiException) {
                view.setLoadingIndicator(false)
                view.requestError(e.code, e.msg)
                ExceptionUtils.printException(e, e.code, e.msg)
            }

        })
    }

    /**
     * The Disposable returned by subscribe is not kept, so the chain is not tied to the view's
     * lifecycle.
     */
    @SuppressLint("CheckResult")
    private fun bindAliPay(authInfo: AuthUrl?,baseActivity:BaseActivity) {
        if (authInfo == null || TextUtils.isEmpty(authInfo.authInfo)) {
            view.setLoadingIndicator(false)
            view.requestError(-1, "获取支付宝信息失败")
            return
        }

        //新建authTask
      Observable.create(ObservableOnSubscribe<Map<String, String>> { e ->
            val authTask = AuthTask(baseActivity)
            //调起授权页面，同步返回结果
            e.onNext(authTask.authV2(authInfo?.authInfo,true))
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
            // authV2 blocks, which is why it runs on the io scheduler. Parsing and the status
            // check in this map run on the main thread, so ToastUtils can be called.
            val result: AuthResult = AuthResult(it, true)
            val resultStatus: String = result.getResultStatus()
            val userId: String
//判断resultStatus 为“9000”且result_code为“200”，则代表授权成功

            if (TextUtils.equals(
                    resultStatus,
                    "9000"
                ) && TextUtils.equals(result.getResultCode(), "200")
            ) {
                userId = result.getUserId()
                Logger.d("授权成功\n" + String.format("authCode:%s", result.getAuthCode()))
            } else {
                // RxJava 3 map must not return null, so an empty string marks failure for the
                // subscriber below.
                userId=""
                Logger.d("授权失败" + String.format("authCode:%s", result.getAuthCode()))
                ToastUtils.showLong("授权失败" + String.format("authCode:%s", result.getAuthCode()))
            }
            userId
        }.subscribe{
            // Only a non-empty user id is bound, with type 1. An empty id hides the loading
            // indicator and reports -1.
            if (!TextUtils.isEmpty(it)){
                bindUserAccount(BindUserAccount(it,1))
            }else{
                view.setLoadingIndicator(false)
                view.requestError(-1, "获取支付宝信息失败")
            }
        }
    }




    /**
     * Shared final step of both binding paths. It never turns the loading indicator on; it only
     * hides it on success or failure.
     */
    override fun bindUserAccount(account: BindUserAccount) {
        personRemoteDataSource?.bindUserAccount(
            account,
            view.bindLifecycle(),
            object : HttpRequestCallBack<BindUserAccountResult>() {

                override fun onSuccess(response: BindUserAccountResult) {
                    view.setLoadingIndicator(false)
                    view.bindUserAccountSucceed()
                }

                override fun onFail(apiException: ApiException) {
                    view.setLoadingIndicator(false)
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }

                override fun onStart(d: Disposable) {}
            })
    }

    /**
     * The loading indicator is shown when the request starts and hidden on both outcomes before
     * the view is notified.
     */
    override fun withDraw(draw: WithDraw) {
        personRemoteDataSource?.cashToMoney(
            draw,
            view.bindLifecycle(),
            object : HttpRequestCallBack<WithDrawResult>() {
                override fun onStart(d: Disposable) {
                    view.setLoadingIndicator(true)
                }

                override fun onSuccess(response: WithDrawResult) {
                    view.setLoadingIndicator(false)
                    view.withDrawSucceed()
                }

                override fun onFail(apiException: ApiException) {
                    view.setLoadingIndicator(false)
                    view.requestError(apiException.code, apiException.msg)
                    ExceptionUtils.printException(apiException, apiException.code, apiException.msg)
                }
            })
    }


}
