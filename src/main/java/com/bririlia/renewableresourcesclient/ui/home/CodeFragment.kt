/*
 * Displays the user's recycling QR code. initParam asks the presenter for the barcode, and the
 * presenter answers through showQRCode. showQRCode loads the avatar from getHead() as a rounded
 * bitmap. It then encodes the barcode with that bitmap as the logo on an IO thread and sets the
 * image on the main thread. All Rx work is tied to DESTROY_VIEW, so nothing touches the view after
 * it is gone.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.config.getHead
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult
import com.bririlia.renewableresourcesclient.ui.home.presenter.CodePresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.image.GlideApp
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class CodeFragment : BaseFragment(),
    HomeContract.Code.View, View.OnClickListener {

    /**
     * Stays null until onCreate builds a CodePresenter and stores it through setPresenter.
     */
    private var presenter: HomeContract.Code.Presenter? = null

    companion object {
        fun newInstance() = CodeFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created only once. The CodePresenter constructor receives this fragment
        // as its view.
        if (presenter == null) setPresenter(CodePresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), 0)
    }

    /**
     * Calls requireView(), so it must run after the layout is inflated. The barcode request
     * returns its answer through showQRCode.
     */
    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        presenter?.getRecycleBarCode()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
            else -> {}
        }
    }

    /**
     * Streams bound with this transformer are disposed at DESTROY_VIEW, before requireView() would
     * start throwing.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: HomeContract.Code.Presenter) {
        this.presenter = presenter
    }

    override fun emptyData() {
    }

    override fun getLayout(): Int = R.layout.fragment_home_code

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    /**
     * Nothing is drawn until the avatar load succeeds. If Glide fails, onResourceReady never runs
     * and the Code image keeps its layout content. A null result passes null content to the
     * encoder.
     */
    override fun showQRCode(result: ScanResult?) {
        GlideApp.with(baseActivity)
            .asBitmap()
            .load(getHead())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(20f))))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Encoding a 270dp QR bitmap runs off the main thread. The emitter never
                    // completes, so the stream ends only on an error or on disposal at
                    // DESTROY_VIEW.
                    Observable.create(ObservableOnSubscribe { emitter ->
                        emitter.onNext(QRCodeEncoder.syncEncodeQRCode(result?.barcode, BGAQRCodeUtil.dp2px(baseActivity, 270f), Color.parseColor("#000000"), resource))
                    })
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            if (it != null) {
                                // requireView() is safe here because the subscription is disposed
                                // at DESTROY_VIEW.
                                requireView().findViewById<ImageView>(R.id.Code)
                                    .setImageBitmap(it)
                            } else {
                                ToastUtils.showLong("生成二维码失败")
                            }
                        }, Consumer<Throwable> {
                            ToastUtils.showLong("生成二维码失败")
                        })
                }

                // Nothing needs releasing: the avatar bitmap is only passed to the encoder and
                // this target does not keep it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

}
