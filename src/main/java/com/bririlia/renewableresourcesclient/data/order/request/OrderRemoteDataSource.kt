/*
 * Wraps the order endpoints for one shared instance. Almost every method takes a request from
 * ApiFactory's orderApi, passes it with the caller's lifecycle transformer to
 * HttpRxObservable.getObservable, and subscribes a MonitorHttpRxObserver that hands the result to
 * the given HttpRequestCallBack. insertAppointmentOrder works differently. It compresses each
 * image with Luban and uploads it to Alibaba OSS using STS credentials. It appends each returned
 * URL to the order's photo field, and it posts the order only after every upload has reported
 * back.
 */
package com.bririlia.renewableresourcesclient.data.order.request

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.api.ApiFactory
import com.bririlia.renewableresourcesclient.config.PathConfig
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderDetails
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.bririlia.renewableresourcesclient.data.order.bean.CancelID
import com.bririlia.renewableresourcesclient.data.order.bean.NewAppointmentOrder
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderDetail
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList
import com.orhanobut.logger.Logger
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.cyretor.qianlibrary.http.rx_http.exception.ApiException
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRequestCallBack
import com.cyretor.qianlibrary.http.rx_http.observer.HttpRxObservable
import com.cyretor.qianlibrary.http.rx_http.observer.ICallBack
import com.cyretor.qianlibrary.http.rx_http.observer.MonitorHttpRxObserver
import com.trello.rxlifecycle4.LifecycleTransformer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import top.zibin.luban.Luban

/**
 * The private constructor means the instance inside SingletonHolder is the only one this class
 * creates, and callers reach it through instance.
 */
class OrderRemoteDataSource private constructor(){
    companion object {
        val instance = SingletonHolder.holder
        private object SingletonHolder {
            val holder = OrderRemoteDataSource()
        }
    }
    /**
     * The safe call on orderApi passes null to getObservable when orderApi is null. The same
     * pattern holds for every endpoint method below.
     */
    fun getAppointmentList(orderId: Long?, queryTime: String?, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<List<AppointmentOrderList>>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getAppointmentList(orderId = orderId, queryTime = queryTime), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getAppointmentDetails(id: Long, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<AppointmentOrderDetails>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getAppointmentDetails(id = id), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    fun appointmentCancel(id: Long?, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<String>) {
        // The nullable id is sent inside a CancelID wrapper, not as a bare value.
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.appointmentCancel(cancelID = CancelID(id)), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    fun getAppointmentGoodsList(provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<List<AppointmentCategory>>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getAppointmentGoodsList(), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Starts the uploads on a new thread and returns at once. Results arrive only through
     * callBack, as either the insert response or one upload failure.
     */
    fun insertAppointmentOrder(baseActivity: BaseActivity, aliOssKey: AliOssKey, newAppointmentOrder: NewAppointmentOrder, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<Any>) {
        // This counter is changed only inside the subscriber. Because serialize() delivers values
        // one at a time, the increment and the comparison do not interleave.
        var loadTime=0
        // Submission waits until loadTime reaches the number of non-empty image paths, so with 4
        // images the order is sent when the fourth uploaded URL arrives. With no image, one empty
        // value is emitted and the order is sent at once.
        val limitSize=newAppointmentOrder.images.count { !it.isNullOrEmpty() }
        // A true value means no failure has been reported to callBack yet for this call.
        val isDeliver=AtomicBoolean(true)
        //添加图片
        Observable.create<String> {
            if(limitSize==0) it.onNext("")
            // A new OSS client is built for every call, using the temporary key, secret and token
            // in aliOssKey.
            val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(aliOssKey.accessKeyId, aliOssKey.accessKeySecret, aliOssKey.securityToken)
            val ossConfiguration = ClientConfiguration()
            ossConfiguration.connectionTimeout = 15 * 1000 // 连接超时，15秒
            ossConfiguration.socketTimeout = 15 * 1000 // socket超时，15秒
            ossConfiguration.maxConcurrentRequest = 8 // 最大并发请求数
            ossConfiguration.maxErrorRetry = 2 // 失败后最大重试次数
            val oss = OSSClient(baseActivity, "oss-cn-shanghai.aliyuncs.com", credentialProvider, ossConfiguration) //设置公共区域
            //逐张压缩并上传图片
            for (i in newAppointmentOrder.images.indices) {
                try {
                    //跳过空路径
                    if(!newAppointmentOrder.images[i].isNullOrEmpty()){
                        // Luban compresses synchronously on this thread, and files under 100 KB
                        // are left uncompressed. The first output file becomes the upload source,
                        // while the object key below is still built from the original path.
                        val path = Luban.with(baseActivity).load(newAppointmentOrder.images[i]).ignoreBy(100).setTargetDir(
                            PathConfig.getLuBanPath()).get()[0].path
                        // For account "u1" and image "/sdcard/pic/photo.png", the key becomes
                        // "app/u1/photo", then the current milliseconds, then ".jpg". The
                        // timestamp keeps repeated uploads of the same file from sharing a key.
                        val objectKey = "app" + File.separator + SPUtils.getInstance().getString("account") + "/" + File(newAppointmentOrder.images[i]).nameWithoutExtension + System.currentTimeMillis() + ".jpg"
                        val put = PutObjectRequest("example-bucket", objectKey, path)
                        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize -> }
                        // The put is asynchronous, so the loop queues every image without waiting.
                        // The callbacks run on OSS threads and may finish in any order.
                        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                                Logger.d("AliOss上传成功：https://example-bucket.oss.example/" + request.objectKey)
                                // URLs are emitted in completion order, so photo may list them in
                                // a different order from images.
                                it.onNext("https://example-bucket.oss.example/" + request.objectKey)
                            }

                            override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                                Logger.d("AliOss上传失败")
                                // 请求异常
                                if (clientExcepion != null) {
                                    // 本地异常如网络异常等
                                    Logger.e("UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" + "  *例如，当网络不可用时，这个异常将被抛出")
                                    clientExcepion.printStackTrace()
                                }
                                if (serviceException != null) {
                                    // 服务异常
                                    Logger.e("UploadFailure：表示在OSS服务端发生错误")
                                    Logger.e("ErrorCode", serviceException.errorCode)
                                    Logger.e("RequestId", serviceException.requestId)
                                    Logger.e("HostId", serviceException.hostId)
                                    Logger.e("RawMessage", serviceException.rawMessage)
                                }
                                // Only the first upload failure from this call reaches
                                // callBack.onFail. The catch below checks the same flag.
                                if(isDeliver.compareAndSet(true,false)){
                                    // A failed upload emits nothing, so loadTime never reaches
                                    // limitSize and the order is not posted for this call.
                                    callBack.onFail(ApiException(-1,"AliOss上传失败"))
                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure while compressing or queuing one image is reported if no failure
                    // was reported before, and the loop goes on with the next image.
                    if(isDeliver.compareAndSet(true,false)){
                        callBack.onFail(ApiException(-1,"AliOss上传失败"))
                    }
                }
            }
        }.serialize().subscribeOn(Schedulers.newThread()).compose(provider as ObservableTransformer<String, String>).subscribe({
                if(it.isNotEmpty()) {
                    // Each URL is added with a leading comma. For example, a photo of "p" becomes
                    // "p,url1" and then "p,url1,url2".
                    newAppointmentOrder.photo+=","+it
                    loadTime++
                }
                // In the no-image case the single empty value leaves loadTime at 0, which equals
                // limitSize, so the order is posted straight away.
                if(loadTime==limitSize){
                    // The insert response goes to the same callBack that may already have received
                    // an upload failure earlier in this call.
                    HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.insertAppointmentOrder(newAppointmentOrder = newAppointmentOrder), provider).subscribe(MonitorHttpRxObserver(callBack))
                }
            })
    }
    /**
     * Fetches the activity order list with orderId and queryTime passed through unchanged.
     */
    fun getActivityOrdertList(orderId: Long?, queryTime: String?, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<List<ActivityOrderList>>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getActivityList(orderId = orderId, queryTime = queryTime), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Fetches the self-help order list with the same two optional query values as the other list
     * calls.
     */
    fun getSelfHelpOrderList(orderId: Long?, queryTime: String?, provider: LifecycleTransformer<*>, callBack: HttpRequestCallBack<List<SelfHelpOrderList>>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getSelfHelpOrderList(orderId = orderId, queryTime = queryTime), provider).subscribe(MonitorHttpRxObserver(callBack))
    }
    /**
     * Calls the same endpoint as getSelfHelpOrderdetail below, but accepts a nullable id.
     */
    fun getSelfHelpOrderDetails(
        id: Long?,
        provider: LifecycleTransformer<*>,
        callBack: HttpRequestCallBack<SelfHelpOrderDetail>
    ) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getSelfHelpOrderdetail(id = id),provider).subscribe(MonitorHttpRxObserver(callBack))
    }

    /**
     * Same request as getSelfHelpOrderDetails, with a non-null id required by the signature.
     */
    fun getSelfHelpOrderdetail(
        id: Long,
        provider: LifecycleTransformer<*>,
        callBack: HttpRequestCallBack<SelfHelpOrderDetail>
    ) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getSelfHelpOrderdetail(id = id),provider).subscribe(MonitorHttpRxObserver(callBack))
    }


    /**
     * Takes no parameters besides the lifecycle transformer and callback, and delivers the
     * server's AppointmentStatus to callBack.
     */
    fun getAppointmentStatus(provider: LifecycleTransformer<*>,callBack: HttpRequestCallBack<AppointmentStatus>) {
        HttpRxObservable.getObservable(ApiFactory.getInstance().orderApi?.getAppointmentStatus(),provider).subscribe(MonitorHttpRxObserver(callBack))
    }

}
