/*
 * Shows a centred dialog, 300dp wide, whose banner cycles through advertisement pictures, and
 * keeps at most one such dialog open at a time. The companion show() first dismisses the previous
 * instance through dismissw() and then builds a new one. The constructor inflates, shows and sizes
 * the dialog straight away. Banner clicks and the close button both go through the companion
 * dismissw(), so they close whichever instance the companion currently holds.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.HomeAdvertisement
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.bririlia.renewableresourcesclient.utils.GlideRoundedCorners10ImageLoader
import com.cyretor.qianlibrary.base.activity.BaseActivity
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener

/**
 * 首页广告弹窗：轮播展示广告图片，点击有跳转地址的广告打开网页，关闭按钮关闭弹窗
 */
class AdvertisingDialog(val context: BaseActivity, advertisements: List<HomeAdvertisement>) {
    private var dialog: Dialog? = null

    init {
        // Inflated without a parent, so the XML root's layout params are not applied; the window
        // width is set explicitly after show().
        val mLayout = context.layoutInflater.inflate(R.layout.dialog_advertising, null) as ConstraintLayout
        val banner = mLayout.findViewById<Banner>(R.id.AdvertisingBanner)
        val close = mLayout.findViewById<ImageView>(R.id.Close)
        dialog = Dialog(context, R.style.MyDialogStyleDimEnabled)
        dialog?.setContentView(mLayout)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.show()
        val dialogWindow: Window? = dialog!!.window
        dialogWindow!!.setLayout(ConvertUtils.dp2px(300F), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogWindow.setGravity(Gravity.CENTER)

        // Pictures are added in advertisement order, null URLs included, so a banner position
        // indexes the same advertisement in the click handler.
        val images = ArrayList<String?>()
        advertisements.forEach { images.add(it.pictureUrl) }
        banner.setImages(images)
            .setIndicatorGravity(BannerConfig.CENTER)
            .isAutoPlay(true)
            .setDelayTime(5000)
            .setImageLoader(GlideRoundedCorners10ImageLoader())
            .setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    val advertisement = advertisements[position]
                    // An advertisement whose jumpUrl is null or empty ignores clicks, and the
                    // dialog stays open.
                    if (!TextUtils.isEmpty(advertisement.jumpUrl)) {
                        dismissw()
                        context.start(WebFragment.newInstance(advertisement.jumpUrl!!, advertisement.name ?: ""))
                    }
                }
            })
            .start()
        close.setOnClickListener { dismissw() }
    }

    companion object {

        private var advertisingDialog: AdvertisingDialog? = null

        fun show(context: BaseActivity, advertisements: List<HomeAdvertisement>) {
            // 同一时间只保留一个广告弹窗
            dismissw()
            advertisingDialog = AdvertisingDialog(context, advertisements)
        }

        fun dismissw() {
            advertisingDialog?.dismiss()
            advertisingDialog = null
        }
    }

    /**
     * Dismisses only a dialog that is still showing; any exception from dismissing is printed
     * rather than thrown.
     */
    fun dismiss() {
        try {
            if (dialog?.isShowing == true) dialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
