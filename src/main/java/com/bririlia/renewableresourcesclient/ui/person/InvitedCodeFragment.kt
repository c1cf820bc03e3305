/*
 * Shows an invitation QR code. The user's head image is loaded as a bitmap with rounded corners.
 * The invitation's barcode text is then encoded on the io scheduler into a square QR bitmap with
 * that image embedded. The result is set on the Code view on the main thread. The InvitationInfo
 * comes in through the fragment arguments that newInstance builds, and the back button calls the
 * host activity's onBackPressed.
 */
package com.bririlia.renewableresourcesclient.ui.person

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
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.cyretor.qianlibrary.image.GlideApp
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 邀请码
 */
class InvitedCodeFragment : BaseFragment(), View.OnClickListener {

    companion object {

        /**
         * Stores the bean as Serializable under "info", which must match the key the info property
         * reads through bindArgument, or info will come back null.
         */
        fun newInstance(info: InvitationInfo): InvitedCodeFragment {
            val bundle = Bundle()
            bundle.putSerializable("info", info)
            val fragment = InvitedCodeFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Null when the arguments lack "info". In that case a null barcode reaches the QR encoder.
     */
    val info: InvitationInfo? by bindArgument("info")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), Color.WHITE)
    }

    override fun initParam() {
        // requireView throws if no view exists yet, so this setup needs initParam to run after the
        // layout is inflated.
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        // The QR step starts only from onResourceReady. If the head image fails to load,
        // CustomTarget's default failure handling does nothing and no code is shown.
        GlideApp.with(baseActivity)
            .asBitmap()
            .load(getHead())
            .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(20f))))
            .into(object : CustomTarget<Bitmap?>() {

                // The QR code is 270dp square, converted to pixels, and uses the rounded head
                // bitmap as its embedded logo. The chain is bound to DESTROY_VIEW so it is
                // disposed with the view, which keeps the subscriber's requireView call from
                // running after the view is gone.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    //生成二维码
                    Observable.create(ObservableOnSubscribe<Bitmap> {
                        it.onNext(
                            QRCodeEncoder.syncEncodeQRCode(
                                info?.barcode,
                                BGAQRCodeUtil.dp2px(baseActivity, 270f),
                                Color.parseColor("#000000"),
                                resource
                            )
                        )
                    }).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A null bitmap and an error anywhere in the chain both end in the
                            // same failure toast, so the Code view simply stays unchanged.
                            if (it != null) {
                                requireView().findViewById<ImageView>(R.id.Code)
                                    .setImageBitmap(it)
                            } else {
                                ToastUtils.showLong("生成二维码失败")
                            }
                        }, {
                            ToastUtils.showLong("生成二维码失败")
                        })
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    }

    override fun onClick(v: View?) {
        // Only the Back view is registered with this listener. Any other id falls through the when
        // without effect.
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_invite_code
    }

}
