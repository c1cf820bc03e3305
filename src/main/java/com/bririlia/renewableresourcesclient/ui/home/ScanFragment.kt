/*
 * Runs a QR scanner on a ZBarView and sends each decoded string to one of three paths, chosen by
 * its prefix. The camera starts in onStart and stops in onStop. Every non-empty result stops
 * spotting first, so one code is handled only once. One prefix opens ScanCodeActivityFragment. A
 * second asks in a dialog before passing the code to a WeChat mini program, falling back to
 * another app or the app store. Every other code goes to the presenter's recycleScan. The
 * presenter replies through scanSucceed, which moves on to ReminderFragment, or through
 * requestError, which resumes spotting after one second.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.app.App
import com.bririlia.renewableresourcesclient.data.main.bean.ScanResult
import com.bririlia.renewableresourcesclient.ui.dialog.CommonDialog
import com.bririlia.renewableresourcesclient.ui.home.presenter.ScanPresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

import java.util.concurrent.TimeUnit

class ScanFragment : BaseFragment(), QRCodeView.Delegate, View.OnClickListener,
    HomeContract.Scan.View {

    companion object {
        fun newInstance(): ScanFragment {
            val args = Bundle()
            val fragment = ScanFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until onCreate builds one, unless setPresenter supplies one earlier, so every
     * call goes through the safe-call operator.
     */
    private var presenter: HomeContract.Scan.Presenter? = null

    override fun getLayout(): Int {
        return R.layout.fragment_home_scan
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a presenter passed in through setPresenter before onCreate from
        // being replaced.
        if (presenter == null) {
            presenter = ScanPresenter(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initParam() {
        // requireView throws if the view does not exist yet, so this method only works once the
        // layout is inflated.
        requireView().findViewById<ImageView>(R.id.ButtonImage).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
    }

    /**
     * The camera opens each time the fragment starts and is released in onStop, so it is held only
     * while the fragment is visible; scan results then reach onScanQRCodeSuccess through the
     * delegate.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.startCamera()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.showScanRect()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.startSpot()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.changeToScanQRCodeStyle()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.setDelegate(this)
    }

    override fun onStop() {
        // Camera and spotting stop before super.onStop, while the view is still attached.
        requireView().findViewById<ZBarView>(R.id.ScanView)?.stopCamera()
        requireView().findViewById<ZBarView>(R.id.ScanView)?.stopSpot()
        super.onStop()
    }

    override fun onDestroyView() {
        // The scanner view's own cleanup runs before super.onDestroyView tears the view down.
        requireView().findViewById<ZBarView>(R.id.ScanView)?.onDestroy()
        super.onDestroyView()
    }

    override fun emptyData() {

    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ButtonImage -> startWithPop(CodeFragment.newInstance())
            R.id.Back -> baseActivity.onBackPressed()
            else -> {}
        }
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    private fun vibrate() {

    }

    /**
     * Decoded results arrive here; spotting stays stopped on every path until that path restarts
     * it or leaves the screen.
     */
    override fun onScanQRCodeSuccess(result: String) {
        if (!TextUtils.isEmpty(result)) {
            requireView().findViewById<ZBarView>(R.id.ScanView)?.stopSpot()
            // Prefixes are checked in order, so only a string that misses both goes to the
            // presenter.
            if (result.startsWith("https://draw.portal-one.example/api/recycle/lottery/redirect/")) {
                startWithPop(ScanCodeActivityFragment.newInstance())
            } else if (result.startsWith("https://h5.partner-two.example")) {
                CommonDialog.show(baseActivity, "您当前扫码的设备已升级为甬城分类版本，点击确认后将前往【甬城分类小程序】。",
                    "温馨提示", object : CommonDialog.OnClickButtonListener {
                        override fun onClickCancelCallback() {
                            // Both dialog buttons restart spotting, so scanning resumes once the
                            // dialog closes.
                            requireView().findViewById<ZBarView>(R.id.ScanView)?.startSpot()
                        }

                        override fun onClickConfirmCallback() {
                            requireView().findViewById<ZBarView>(R.id.ScanView)?.startSpot()
                            launchMiniProgram(result)
                        }
                    })
            } else {
                // Spotting stays off until scanSucceed leaves this screen or requestError restarts
                // it.
                presenter?.recycleScan(result)
            }
        } else {
            // An empty decode restarts spotting right away instead of treating it as a result.
            requireView().findViewById<ZBarView>(R.id.ScanView)?.startSpot()
        }
    }

    // 启动小程序
    private fun launchMiniProgram(qrCode: String) {
        // Each launch creates a new API object and overwrites App.msgApi before registering it.
        App.msgApi = WXAPIFactory.createWXAPI(App.context, null)
        App.msgApi.registerApp("YOUR_WECHAT_APP_ID")

        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 小程序原始ID
        // The whole scanned string is URL-encoded so that its own characters stay inside q; for
        // example "a?b=1" becomes "a%3Fb%3D1".
        req.path = "/pages/index/index?q=${Uri.encode(qrCode)}" // 跳转的页面路径

        if (App.msgApi.isWXAppInstalled) {
            App.msgApi.sendReq(req)
        } else {
            // 打开指定包名的App应用程序，如果不存在，则打开对应的应用商店页面
            launchTargetApp()
        }
    }

    // 打开指定包名的App应用程序，如果不存在，则打开对应的应用商店页面
    private fun launchTargetApp() {
        val uri = Uri.parse("ycfl://com.dbseco.recyclecustomer")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // resolveActivity checks that some activity handles the custom scheme before
        // startActivity, which would otherwise throw ActivityNotFoundException.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            // 告诉用户该应用程序未安装
            ToastUtils.showLong("甬城分类App未安装")
            goToAppStore("com.dbseco.recyclecustomer")
        }
    }

    // 打开应用商店
    private fun goToAppStore(targetPackageName: String) {
        // If no store app handles the market URI, the exception is caught and nothing more happens
        // beyond the toast already shown.
        try {
            val uri = Uri.parse("market://details?id=$targetPackageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {

        }
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showLong("打开相机出错")
    }

    /**
     * The returned result is not read; any success replaces this screen with ReminderFragment.
     */
    override fun scanSucceed(result: ScanResult?) {
        baseActivity.startWithPop(ReminderFragment.newInstance())
    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
        // The one-second timer is bound until DESTROY_VIEW, so it cannot fire after the view is
        // gone, where requireView would throw.
        Observable.timer(1, TimeUnit.SECONDS).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long?) {
                    requireView().findViewById<ZBarView>(R.id.ScanView)?.startSpot()
                }
            })
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Work composed with this transformer is disposed when the fragment's view is destroyed.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setLoadingIndicator(active: Boolean) {
        // Here an active indicator means a success toast; an inactive one does nothing.
        if (active) ToastUtils.showLong("扫描成功")
    }

    override fun setPresenter(presenter: HomeContract.Scan.Presenter) {
        this.presenter = presenter
    }
}
