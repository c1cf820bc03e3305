/*
 * Drives the recharge screen: it loads cash info, links a WeChat or Alipay account to the user,
 * starts a WeChat payment and checks the recharge result, reporting every outcome back to the
 * view. Both account links end in bindUserAccount: WeChat goes through the UMeng login callback
 * and bindWechatPay, and Alipay goes through getAuthUrl and then bindAliPay. A WeChat recharge
 * runs rechargeByWechat, then rechargeToWechat, and is later confirmed with rechargeVerify. Each
 * multi-step chain turns the loading indicator on at its first step, and every success or failure
 * end point turns it off again.
 */
package com.bririlia.renewableresourcesclient.ui.person.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ToastUtils
import com.alipay.sdk.app.AuthTask
import com.bririlia.renewableresourcesclient.app.App
import com.bririlia.renewableresourcesclient.data.RequestFactory
import com.bririlia.renewableresourcesclient.data.common.request.CommonRemoteDataSource
import com.bririlia.renewableresourcesclient.data.person.bean.AuthResult
import com.bririlia.renewableresourcesclient.data.person.bean.AuthUrl
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccount
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccountResult
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRecharge
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRechargeResult
import com.bririlia.renewableresourcesclient.data.person.bean.WechatResultQuery
import com.bririlia.renewableresourcesclient.data.person.request.PersonRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.utils.ExceptionUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.orhanobut.logger.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/*
 * 充值金额页
 */
class RechargePresenter(view: PersonContract.RechargeView.View):PersonContract.RechargeView.Presenter {
    /**
     * Every callback in this class reports to this view, and it also supplies the lifecycle
     * binding passed to each request.
     */
    val view: PersonContract.RechargeView.View = view
    /**
     * Both data sources are reached through safe calls, so when one is null the request is skipped
     * and the view gets no callback at all.
     */
    private val personRemoteDataSource by lazy { RequestFactory.getInstance().personRemoteDataSource }
    private val commonRemoteDataSource by lazy { RequestFactory.getInstance().commonRemoteDataSource }


    /**
     * Loads without touching the loading indicator; a failure is shown to the view and logged.
     */
    override fun getCashInfo() {
        personRemoteDataSource?.getCashInfo(view.bindLifecycle(), object : HttpRequestCallBack<CashInfo>() {

            override fun onSuccess(response: CashInfo) {
                view.showCashInfo(response)
            }

            override fun onFail(apiException: ApiException) {
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }

            override fun onStart(d: Disposable) {
            }
        })
    }

    /**
     * 微信登入并获取openId以便绑定
     */
    override fun wechatVerify(baseActivity:BaseActivity){
       // The indicator turned on in onStart stays on until the bind request ends or the login
       // fails or is cancelled.
       val listener = object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {
                view.setLoadingIndicator(true)
            }

            // The profile map from the WeChat login is handed straight to the binding step.
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, map: Map<String, String>) {
                bindWechatPay(map)
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable) {
                view.setLoadingIndicator(false)
                view.requestError(-1,"微信登入失败：${t.message}")
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                view.setLoadingIndicator(false)
                view.requestError(-1,"微信登入失败取消")
            }

        }
        UMShareAPI.get(baseActivity).getPlatformInfo(
            baseActivity,
            SHARE_MEDIA.WEIXIN,
            listener)
    }

    /**
     * Ends the chain with an error when no "openid" entry exists; otherwise binds it with account
     * type 0, while the Alipay path uses 1.
     */
    private fun bindWechatPay(map: Map<String, String>){
        if (map == null || map.get("openid") == null){
            view.setLoadingIndicator(false)
            view.requestError(-1,"获取微信信息失败")
            return
        }
        bindUserAccount(BindUserAccount(map.get("openid"), 0))
    }


    /**
     * 获取支付宝授权信息并绑定支付宝账户
     */
    override fun getAuthUrl(baseActivity: BaseActivity){
        // Fetches the signed Alipay auth string from the server; a successful fetch leaves the
        // indicator on for bindAliPay.
        commonRemoteDataSource?.getAuthUrl(view.bindLifecycle(),object : HttpRequestCallBack<AuthUrl>(){
            override fun onStart(disposable: Disposable) {
               view.setLoadingIndicator(true)
            }

            override fun onSuccess(authInfo: AuthUrl) {
                bindAliPay(authInfo,baseActivity)
            }

            override fun onFail(e: ApiException) {
                view.setLoadingIndicator(false)
                view.requestError(e.code,e.msg)
                ExceptionUtils.printException(e,e.code,e.msg)
            }

        })
    }

    /**
     * Stops with an error when the server gave no auth string, because the Alipay SDK cannot start
     * without one.
     */
    private fun bindAliPay(authInfo: AuthUrl?,activity: BaseActivity) {
        if (authInfo == null || TextUtils.isEmpty(authInfo.authInfo)){
            view.setLoadingIndicator(false)
            view.requestError(-1,"获取支付宝信息失败")
            return
        }
        // The map step fills this captured variable, and it stays empty when authorization fails,
        // so the subscriber below takes its error branch.
        var result = ""
        val authEmitter =
            ObservableOnSubscribe<Map<String, String>> {
                // authV2 blocks until the user finishes in Alipay, which is why the emitter is
                // subscribed on the io scheduler.
                val authTask = AuthTask(activity)
                it.onNext(authTask.authV2(authInfo?.authInfo, true))
            }
        val authObservable = Observable.create(authEmitter)
        authObservable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).map { authResultMap: Map<String, String> ->
                val authResult = AuthResult(authResultMap, true)
                // For example, resultStatus "9000" with resultCode "200" yields the user id; any
                // other pair, such as "6001", leaves the result empty.
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                if (TextUtils.equals(resultStatus, "9000")
                    && TextUtils.equals(
                        authResult.resultCode,
                        "200"
                    )
                ) {
                    result = authResult.userId
                    Logger.d(
                        "授权成功\n" + String.format(
                            "authCode:%s",
                            authResult.authCode
                        )
                    )
                } else { // 具体错误码请参考官方API文档
                    Logger.d(
                        "授权失败" + String.format(
                            "authCode:%s",
                            authResult.authCode
                        )
                    )
                    // This runs on the main thread because observeOn comes before map, so the
                    // toast can be shown here.
                    ToastUtils.showLong(
                        "授权失败" + String.format(
                            "authCode:%s",
                            authResult.authCode
                        )
                    )
                }
                // Returns the empty string on failure rather than null, so the subscriber's
                // isEmpty check covers both outcomes.
                return@map result
            }
            .subscribe { userId ->
                if (!TextUtils.isEmpty(userId)){
                    // Account type 1 marks an Alipay binding.
                    bindUserAccount(BindUserAccount(userId, 1))
                }else{
                    view.setLoadingIndicator(false)
                    view.requestError(-1,"获取支付宝信息失败")
                }
            }
    }

    /**
     * This is the shared last step of both binding chains, so it only turns the indicator off; the
     * callers have already turned it on.
     */
    override fun bindUserAccount(account: BindUserAccount) {
        personRemoteDataSource?.bindUserAccount(account,view.bindLifecycle(),object :
            HttpRequestCallBack<BindUserAccountResult>(){
            override fun onStart(d: Disposable) {
            }

            override fun onSuccess(response: BindUserAccountResult) {
                view.setLoadingIndicator(false)
                view.bindUserAccountSucceed()
            }

            override fun onFail(apiException: ApiException) {
                view.setLoadingIndicator(false)
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }

        })
    }

    /**
     * 微信充值步骤一(生成充值票据，才可进行微信充值)
     */
    override fun rechargeByWechat(wechatRecharge: WechatRecharge) {
        // Asks the server for a prepay bill; the bill is shown to the view and then sent to
        // WeChat, with the indicator left on.
        personRemoteDataSource?.rechargeByWechatStepOne(wechatRecharge,view.bindLifecycle(),object : HttpRequestCallBack<WechatRechargeResult>(){
            override fun onStart(d: Disposable) {
               view.setLoadingIndicator(true)
            }

            override fun onSuccess(response: WechatRechargeResult) {
                view.showWechatRechargeResult(response)
                rechargeToWechat(response)
            }

            override fun onFail(apiException: ApiException) {
                view.setLoadingIndicator(false)
                view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }

    /**
     * 根据充值票据调取微信支付接口
     */
    private fun rechargeToWechat(payRequest: WechatRechargeResult?) {
        // A null bill fails this check and takes the error branch.
        if(ObjectUtils.isNotEmpty(payRequest)){
            var req = PayReq()
            req.appId = payRequest?.appid //传递给微信的appid
            req.partnerId =payRequest?.partnerid //商户号，传递给微信的商户号id
            req.prepayId = payRequest?.prepayid //预付单，传递给微信的预付单信息
            req.nonceStr = payRequest?.noncestr
            req.timeStamp = payRequest?.timestamp
            // The WeChat SDK expects this fixed package value for app payments; the other fields
            // come from the server bill, whose sign covers them.
            req.packageValue  = "Sign=WXPay"
            req.sign = payRequest?.sign
            // This hands the payment to the WeChat app. The indicator stays on, because the
            // payment result does not come back through this class.
            App.msgApi.sendReq(req)
        }else{
            view.setLoadingIndicator(false)
            view.requestError(-1,"获取充值票根失败")
        }
    }

    /**
     * 校验充值结果
     */
    override fun rechargeVerify(rechargeBillId: Long?) {
        // Asks the server for the final state of the recharge bill identified by rechargeBillId.
        personRemoteDataSource?.queryRechargeResult(rechargeBillId, view.bindLifecycle(), object :
            HttpRequestCallBack<WechatResultQuery>() {
            override fun onStart(d: Disposable) {
            }

            override fun onSuccess(query: WechatResultQuery?) {
                // The indicator is turned off before any branch runs, so every success outcome
                // ends the loading state.
                view.setLoadingIndicator(false)
                if (query != null){
                    // If needPayMoney is 10.00 and realPayMoney is also 10.00, this yields true
                    // and the recharge succeeds; if needPayMoney is null, it yields null, which is
                    // not true, so a mismatch is reported.
                    var amountsMatch = query?.needPayMoney?.equals(query?.realPayMoney)
                    if (amountsMatch == true){
                        view.rechargeSucceed()
                    }else{
                        view.requestError(-1,"充值金额和实际支付金额不符")
                    }
                }else{
                    view.requestError(-1,"查询充值结果失败")
                }
            }

            // A query failure ends the loading state and shows the server code and message to the
            // view.
            override fun onFail(apiException: ApiException) {
                view.setLoadingIndicator(false)
              view.requestError(apiException.code,apiException.msg)
                ExceptionUtils.printException(apiException,apiException.code,apiException.msg)
            }
        })
    }
}
