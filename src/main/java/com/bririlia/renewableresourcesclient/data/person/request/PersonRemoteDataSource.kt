/*
 * Sends the person-area requests of the client, such as addresses, currency and cash, recharge,
 * withdrawals, invitations and feedback, through one shared instance. Each request method passes a
 * personApi observable and the caller's lifecycle transformer to HttpRxObservable.getObservable,
 * then subscribes a MonitorHttpRxObserver for the given callback, so nothing is returned and
 * results arrive asynchronously. insertFeedback alone works in two stages. It first uploads the
 * selected images to object storage with temporary STS credentials and collects their public URLs
 * into feedback.images, and only then posts the feedback record. The upload callbacks and the
 * subscriber share the captured isDeliver and loadTime variables: the first is used to report a
 * failure at most once, and the second decides when the post starts.
 */
package com.bririlia.renewableresourcesclient.data.person.request

import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.config.PathConfig
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.data.person.bean.BaseInvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccount
import com.bririlia.renewableresourcesclient.data.person.bean.BindUserAccountResult
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.EditAddress
import com.bririlia.renewableresourcesclient.data.person.bean.Feedback
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import com.bririlia.renewableresourcesclient.data.person.bean.NewAddress
import com.bririlia.renewableresourcesclient.data.person.bean.RealName
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.data.person.bean.UserInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRecharge
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRechargeResult
import com.bririlia.renewableresourcesclient.data.person.bean.WechatResultQuery
import com.bririlia.renewableresourcesclient.data.person.bean.WithDraw
import com.bririlia.renewableresourcesclient.data.person.bean.WithDrawResult
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import top.zibin.luban.Luban
import java.io.File

/**
 * Each request method wraps a personApi call with the given lifecycle transformer. It delivers the
 * result to the callback through MonitorHttpRxObserver.
 */
class PersonRemoteDataSource private constructor() {

    /**
     * Holds the only instance. The JVM initializes this object on first access to INSTANCE, so
     * construction is lazy and happens once even when callers arrive concurrently.
     */
    private object Holder{
        val INSTANCE = PersonRemoteDataSource()
    }

    companion object{
        /**
         * Callers reach the singleton only through this getter, because the constructor is
         * private.
         */
        val instance:PersonRemoteDataSource
         get() = Holder.INSTANCE
    }



    /**
     * Takes an HttpRequestCallBack rather than an ICallBack, but it is handed to
     * MonitorHttpRxObserver in the same way as in the other methods.
     */
    fun getUserAddress(provider: LifecycleTransformer<*>,callBack: HttpRequestCallBack<Address>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getUserAddress(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * The address goes in as the named newAddress argument of insertUserAddress, and the callback
     * receives a String.
     */
    fun addUserAddress(newAddress: NewAddress, provider: LifecycleTransformer<*>,callBack: ICallBack<String>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.insertUserAddress(newAddress = newAddress),provider)
            .subscribe(MonitorHttpRxObserver(callBack))

    }
    fun updateUserAddress(editAddress: EditAddress, provider: LifecycleTransformer<*>,callBack: ICallBack<String>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.updateUserAddress(editAddress = editAddress),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getCurrencyInfo(provider: LifecycleTransformer<*>,callBack: ICallBack<CurrencyInfo>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getCurrencyInfo(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * id and queryTime are passed through unchanged, null included, so their meaning is decided by
     * personApi.
     */
    fun getTradingRecordList(id:Long?,queryTime:String?,provider: LifecycleTransformer<*>,callBack: HttpRequestCallBack<List<TradingRecordList>>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getTradingRecordList(id = id,queryTime = queryTime),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun realName(realName:RealName,provider: LifecycleTransformer<*>,callBack: ICallBack<String>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.realName(realName = realName),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getCashInfo(provider: LifecycleTransformer<*>,callBack: ICallBack<CashInfo>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getCashInfo(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun bindUserAccount(bindUserAccount:BindUserAccount,provider: LifecycleTransformer<*>,callBack: ICallBack<BindUserAccountResult>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.bindUserAccount(bindUserAccount = bindUserAccount),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * The withdrawal goes through cashToMoney, and the WithDrawResult reaches callBack through the
     * monitor observer.
     */
    fun cashToMoney(withDraw:WithDraw,provider: LifecycleTransformer<*>,callBack: ICallBack<WithDrawResult>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.cashToMoney(withDraw = withDraw),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * This is step one only. queryRechargeResult below is a separate call that looks up a recharge
     * by its bill id.
     */
    fun rechargeByWechatStepOne(wechatRecharge:WechatRecharge,provider: LifecycleTransformer<*>,callBack: ICallBack<WechatRechargeResult>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.rechargeByWechatStepOne(wechatRecharge = wechatRecharge),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun queryRechargeResult(rechargeBillId:Long?,provider: LifecycleTransformer<*>,callBack: ICallBack<WechatResultQuery>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.queryRechargeResult(rechargeBillId = rechargeBillId),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getUserPageInfo(provider: LifecycleTransformer<*>,callBack: ICallBack<UserInfo>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getUserPageInfo(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * id is forwarded as is, null included.
     */
    fun getWithdrawalRecord(id:Long?,provider: LifecycleTransformer<*>,callBack: ICallBack<List<WithdrawalRecord>>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getWithdrawalRecord(id = id),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }

    fun getCheckCurrencyList(provider: LifecycleTransformer<*>,callBack: ICallBack<List<CheckCurrencyList>>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getCheckCurrencyList(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getInvitedInfoList(id:Long?,provider: LifecycleTransformer<*>,callBack: ICallBack<List<InvitationList>>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getInvitedInfoList(id = id),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Calls getInviterInfo on personApi.
     */
    fun getInvitedInfo(provider: LifecycleTransformer<*>,callBack: ICallBack<InvitationInfo>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getInviterInfo(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Calls getBaseInvitation on personApi.
     */
    fun getBaseInvitedInfo(provider: LifecycleTransformer<*>,callBack: ICallBack<BaseInvitationInfo>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getBaseInvitation(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getFeedbackList(provider: LifecycleTransformer<*>,callBack: ICallBack<List<FeedbackRecord>>){
        HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.getFeedbackList(),provider)
            .subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Expects a mutable feedback.images and valid STS fields in aliOssKey. Both the failure report
     * and the final post go to the same callBack.
     */
    fun insertFeedback(baseActivity: BaseActivity,aliOssKey: AliOssKey,feedback: Feedback,provider: LifecycleTransformer<*>,callBack: ICallBack<String>){
        // Number of emissions to wait for before posting: one fewer than selectImage.size. With 4
        // entries, limitSize is 3 and the post starts on the third emission. With 1 entry it is 0,
        // and with none it is -1, so the single empty emission meets the check in both cases.
        val limitSize = feedback.selectImage.size - 1
        // Cleared by the first failure so that callBack.onFail runs at most once across upload
        // failures and the catch block. It is read and written only inside synchronized(feedback).
        var isDeliver = true
        // Counts every emission the subscriber sees and is compared with limitSize.
        var loadTime = 0

        // The upload stage runs inside this emitter on a new thread, because of the subscribeOn
        // below. onComplete is never called, so the stream stays open unless the lifecycle
        // transformer ends it.
        Observable.create(ObservableOnSubscribe<String> {
            // With one entry or none there is nothing to upload, so a single empty string is
            // emitted. The subscriber does not store it but still counts it, which leads to the
            // post.
            if (feedback.selectImage != null && feedback.selectImage.size<= 1){
                it.onNext("")
            }else {
                // Temporary credentials built from all three aliOssKey fields.
                val credentialProvider = OSSStsTokenCredentialProvider(
                    aliOssKey.accessKeyId,
                    aliOssKey.accessKeySecret,
                    aliOssKey.securityToken
                )

                val conf = ClientConfiguration() // 创建ClientConfiguration实例
                // 15 * 1000 is 15000 ms, used for both timeouts.
                conf.connectionTimeout = 15 * 1000 // 连接超时
                conf.socketTimeout = 15 * 1000 // Socket超时
                // The loop below starts every put without waiting, and this setting caps how many
                // run in parallel at 8.
                conf.maxConcurrentRequest = 8 // 最大并发请求数
                conf.maxErrorRetry = 2 // 失败后最大重试次数

                // A fresh client is created on every call, with the activity as its context.
                val oss = OSSClient(baseActivity,"oss-cn-shanghai.aliyuncs.com",credentialProvider,conf)

                // Every index is visited. Uploads are started asynchronously, so the loop finishes
                // before they complete.
                for (i in 0 until feedback.selectImage.size) {

                    try {
                        // Blank entries are skipped without emitting, so they add nothing to
                        // loadTime.
                        if (feedback.selectImage[i].isNullOrEmpty()) {
                            continue
                        }

                        // Compresses into PathConfig.getLuBanPath(). ignoreBy(100) leaves images
                        // under 100 KB uncompressed, and get() runs synchronously on this thread;
                        // the first output file's path is used.
                        val path = Luban.with(baseActivity)
                            .load(feedback.selectImage[i])
                            .ignoreBy(100)
                            .setTargetDir(PathConfig.getLuBanPath())
                            .get()[0].path
                        // Keeps the source file's base name. The stored key always ends in .jpg,
                        // whatever the source format is.
                        val baseName = File(feedback.selectImage[i]).nameWithoutExtension
                        // Example: account "u1", file "/x/pic.png" and time 1700000000000 give
                        // app/u1/pic1700000000000.jpg with a "/" separator. The millisecond suffix
                        // separates uploads of the same file that start at different times.
                        val objectName = "app" + File.separator + SPUtils.getInstance().getString("account") + "/" + baseName + System.currentTimeMillis() + ".jpg"

                        // Uploads the compressed file, not the original, under objectName.
                        val put = PutObjectRequest("dbshs",objectName, path)
                        // Progress is received and ignored.
                        put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
                        }
                        // Completion runs on an OSS worker thread rather than the emitter thread,
                        // so every path that touches shared state locks on feedback.
                        oss.asyncPutObject(put,object : OSSCompletedCallback<PutObjectRequest, PutObjectResult>{
                            /**
                             * 成功回调方法
                             * @param request
                             * @param result
                             */
                            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                                // The URL is the fixed public prefix followed by the object key,
                                // the same string that is emitted below.
                                Logger.d("AliOss上传成功：https://oss-bucket.example/"+request.objectKey)
                                // Only the public URL is emitted. The subscriber turns it into an
                                // entry in feedback.images. Callbacks run on several OSS threads at
                                // once, so emissions (and loadTime in the subscriber) take one lock.
                                synchronized(feedback) { it.onNext("https://oss-bucket.example/"+request.objectKey) }
                            }

                            /**
                             * 失败回调方法
                             * @param request
                             * @param clientExcepion
                             * @param serviceException
                             */
                            override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                                Logger.d("AliOss上传失败")
                                // 请求异常。
                                if (clientExcepion != null) {
                                    // 本地异常，如网络异常等。
                                    Logger.e("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n  *例如，当网络不可用时，这个异常将被抛出")
                                    clientExcepion.printStackTrace()
                                }
                                // Either exception argument may be null. Each one is logged
                                // separately, before the single failure report.
                                if (serviceException != null) {
                                    // 服务异常。
                                    Logger.e("UploadFailure：表示在OSS服务端发生错误")
                                    Logger.e("ErrorCode",  serviceException.errorCode)
                                    Logger.e("RequestId",  serviceException.requestId)
                                    Logger.e("HostId",  serviceException.hostId)
                                    Logger.e("RawMessage",  serviceException.rawMessage)
                                }

                                // Only the first failure reaches callBack.onFail, and later ones
                                // are only logged. A failed image emits nothing, so it adds
                                // nothing to loadTime.
                                synchronized(feedback) {
                                    if (isDeliver){
                                        isDeliver = false
                                        callBack.onFail(ApiException(-1,"AliOss上传失败"))
                                    }
                                }
                            }

                        })


                    } catch (e: Exception) {
                        // Catches failures before an upload starts, such as compression or path
                        // errors. They are reported through the same once-only flag, and the loop
                        // continues with the next image.
                        e.printStackTrace()
                        synchronized(feedback) {
                            if (isDeliver){
                                isDeliver = false
                                callBack.onFail(ApiException(-1,"AliOss上传失败"))
                            }
                        }
                    }

                }
            }
        }).subscribeOn(Schedulers.newThread())
            .compose(provider as ObservableTransformer<String,String>)
            .subscribe{
                // Empty strings come only from the no-upload branch, so they are never stored as
                // image URLs.
                if (!TextUtils.isEmpty(it)) {
                    // Mutates feedback.images in place. The same feedback object is what gets
                    // posted.
                    feedback.images.add(it)
                }

                // Incremented for every emission, empty or not.
                loadTime += 1
                // Because the test is >=, each emission at or past limitSize starts a post of the
                // feedback with the URLs collected so far.
                if (loadTime >= limitSize){
                    // provider is reused, so this request is bound to the same lifecycle as the
                    // uploads, and its result goes to the same callBack.
                    HttpRxObservable.getObservable(ApiFactory.getInstance().personApi?.insertFeedback(feedback = feedback),provider)
                        .subscribe(MonitorHttpRxObserver(callBack))
                }
            }
    }

}
