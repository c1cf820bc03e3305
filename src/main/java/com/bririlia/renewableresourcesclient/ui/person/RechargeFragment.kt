/*
 * Drives a recharge screen. It loads the user's payment-account info, lets the user pick WeChat or
 * Alipay and enter an amount, and then asks the presenter to start a WeChat recharge. Calls go out
 * to the presenter and come back through the view callbacks: getCashInfo leads to showCashInfo,
 * and rechargeByWechat leads to showWechatRechargeResult, which stores the bill. The payment
 * outcome comes back as a broadcast on PayResultAction. Only a success code with a stored bill
 * reaches rechargeVerify. The receiver is live from onViewCreated until onDestroyView, the same
 * event bindLifecycle ends on.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRecharge
import com.bririlia.renewableresourcesclient.data.person.bean.WechatRechargeResult
import com.bririlia.renewableresourcesclient.enums.RechargCashType
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.person.presenter.RechargePresenter
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class RechargeFragment : BaseFragment(), View.OnClickListener,PersonContract.RechargeView.View {
    /**
     * Set in onCreate unless setPresenter already supplied one. Every call goes through ?., so a
     * null presenter silently skips the call.
     */
    private var presenter: PersonContract.RechargeView.Presenter? = null
    /**
     * Starts as UnKnow, so SureButton refuses to proceed until showCashInfo or onClick picks a
     * bound method.
     */
    private var rechargCashType : RechargCashType = RechargCashType.UnKnow
    /**
     * Last account info from showCashInfo. onClick checks it before switching methods, and null
     * counts as unbound.
     */
    private var cashInfo : CashInfo ?= null
    /**
     * Filled by showWechatRechargeResult. The receiver needs it on a success code to pass its
     * rechargeBillId to rechargeVerify.
     */
    private var payRequest : WechatRechargeResult?= null

    override fun getLayout(): Int {
        return R.layout.fragment_recharge
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a presenter injected through setPresenter before onCreate instead of replacing it.
        if (presenter == null)
            setPresenter(RechargePresenter(this))
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun emptyData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The registration is
        // paired with the unregister in onDestroyView, so each recreated view registers once.
        baseActivity.registerReceiver(
            receiver,
            IntentFilter(PayResultAction),
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    // WeChat pay result: 0 success, -1 failure, -2 cancelled by the user
    private val receiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Throws if the broadcast carries no extras. Codes other than 0, -1 and -2 fall
            // through the when and are ignored.
            val bundle: Bundle = intent.extras!!
            when (bundle.getInt("code")) {
                -2 -> {
                    setLoadingIndicator(false)
                    requestError(-1,"用户取消充值")
                }
                -1 -> {
                    setLoadingIndicator(false)
                    requestError(-1,"微信充值失败")
                }
                0 -> {
                    // Only the failure branches turn the loading indicator off here. On success it
                    // stays up while the verify request runs.
                    if (payRequest != null)
                        presenter?.rechargeVerify(payRequest?.rechargeBillId)
                    else {
                        setLoadingIndicator(false)
                        requestError(-1,"获取充值票根失败")
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Must match the registration in onViewCreated, because Android throws when unregistering
        // a receiver that is not registered.
        baseActivity.unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun initParam() {
        // Back, WeChat and Alipay are handled in onClick. The other buttons use RxBinding streams
        // instead.
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.WeChat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.Alipay).setOnClickListener(this)
        // throttleFirst passes the first click and drops the rest for 2 seconds, so a double tap
        // sends one request.
        requireView().findViewById<TextView>(R.id.SureButton).clicks()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                if (rechargCashType == RechargCashType.UnKnow) {
                    ToastUtils.showLong("请先选择充值方式")
                    return@subscribe
                }

                if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.MoneyInput).text.toString())) {
                    ToastUtils.showLong("请先选输入取款金额")
                    return@subscribe
                }
                try {
                    val money = (requireView().findViewById<EditText>(R.id.MoneyInput).text.toString().toDouble() * 100)
                    if (rechargCashType == RechargCashType.WeChat)
                        presenter?.rechargeByWechat(WechatRecharge(Math.round(money)))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showLong("输入金额格式有误")
                }
            }

        // WeChatAdd and AlipayAdd are visible only for unbound accounts (see showCashInfo), and
        // they start binding through the presenter with the host activity.
        requireView().findViewById<TextView>(R.id.WeChatAdd).clicks()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                presenter?.wechatVerify(baseActivity)
            }

        requireView().findViewById<TextView>(R.id.AlipayAdd).clicks()
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe { _ ->
                presenter?.getAuthUrl(baseActivity)
            }

        val typeface = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        requireView().findViewById<EditText>(R.id.MoneyInput).typeface = typeface
        // Enables SureButton only for text that parses to a number above zero. Empty text and "0"
        // leave it gray and disabled, and "." or "1.2.3" throw, which disables it and shows a
        // toast.
        requireView().findViewById<EditText>(R.id.MoneyInput).textChanges().subscribe {
            if (!it.toString().isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.SureButton).isEnabled = false
                requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
            }else{
                try {
                    if (it.toString().toDouble()>0) {
                        requireView().findViewById<TextView>(R.id.SureButton)
                            .setBackgroundResource(R.drawable.login_button)
                        requireView().findViewById<TextView>(R.id.SureButton).isEnabled = true
                    }else{
                        requireView().findViewById<TextView>(R.id.SureButton).isEnabled = false
                        requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                    }
                } catch (e: Exception) {
                    requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                    requireView().findViewById<TextView>(R.id.SureButton).isEnabled = false
                    ToastUtils.showLong("输入格式错误")
                    e.printStackTrace()
                }
            }
        }

        // Fetches account info once the listeners exist. The reply arrives through showCashInfo,
        // which sets the default method.
        presenter?.getCashInfo()
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.Back ->{
                baseActivity.onBackPressed()
            }

            R.id.WeChat->{
                // Switches only from Alipay to WeChat, and only when WeChat is bound. With UnKnow
                // selected, tapping a row does nothing, so the selection changes only after
                // showCashInfo has picked one.
                if (rechargCashType == RechargCashType.Alipay) {
                    if (cashInfo?.wechatAccount == true)
                    {
                        rechargCashType = RechargCashType.WeChat
                        requireView().findViewById<ImageView>(R.id.WeChatSelect).setImageResource(R.mipmap.ic_select_circle)
                        requireView().findViewById<ImageView>(R.id.AlipaySelect).setImageResource(R.mipmap.ic_unselect_circle)
                    }
                }
            }

            R.id.Alipay->{
                // The mirror case: switches from WeChat to Alipay only when Alipay is bound.
                if (rechargCashType == RechargCashType.WeChat) {
                    if (cashInfo?.alipayAccount == true) {
                        rechargCashType = RechargCashType.Alipay
                        requireView().findViewById<ImageView>(R.id.WeChatSelect).setImageResource(R.mipmap.ic_unselect_circle)
                        requireView().findViewById<ImageView>(R.id.AlipaySelect).setImageResource(R.mipmap.ic_select_circle)
                    }
                }
            }
        }
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active)
            // The dialog is shown on and dismissed from the host activity, not this fragment's
            // view.
            LoadingDarkDialog.show(baseActivity)
        else
            LoadingDarkDialog.dismissw()
    }

    override fun setPresenter(presenter: PersonContract.RechargeView.Presenter) {
        this.presenter = presenter
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams bound with this transformer end at DESTROY_VIEW, the same point where the
        // pay-result receiver is unregistered.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * Sets each method's bind button or selection circle from the bound flags. It then picks
     * WeChat if bound, otherwise Alipay if bound, otherwise UnKnow. A null cashInfo matches none
     * of the selection branches, so rechargCashType keeps its previous value.
     */
    override fun showCashInfo(cashInfo: CashInfo?) {
        this.cashInfo = cashInfo
        if (cashInfo?.alipayAccount == true) {
            requireView().findViewById<TextView>(R.id.AlipayAdd).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.AlipaySelect).visibility = View.VISIBLE
        }
        else
        {
            requireView().findViewById<TextView>(R.id.AlipayAdd).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.AlipaySelect).visibility = View.GONE
        }
        if (cashInfo?.wechatAccount == true) {
            requireView().findViewById<TextView>(R.id.WeChatAdd).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.WeChatSelect).visibility = View.VISIBLE
        }
        else
        {
            requireView().findViewById<TextView>(R.id.WeChatAdd).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.WeChatSelect).visibility = View.GONE
        }

        if (cashInfo?.wechatAccount == true){
            rechargCashType = RechargCashType.WeChat
            requireView().findViewById<ImageView>(R.id.WeChatSelect).setImageResource(R.mipmap.ic_select_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect).setImageResource(R.mipmap.ic_unselect_circle)
        }else if (cashInfo?.alipayAccount == true){
            rechargCashType = RechargCashType.Alipay
            requireView().findViewById<ImageView>(R.id.WeChatSelect).setImageResource(R.mipmap.ic_unselect_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect).setImageResource(R.mipmap.ic_select_circle)
        }else if (cashInfo?.alipayAccount == false && cashInfo.wechatAccount == false) {
            rechargCashType = RechargCashType.UnKnow
            requireView().findViewById<ImageView>(R.id.WeChatSelect).setImageResource(R.mipmap.ic_unselect_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect).setImageResource(R.mipmap.ic_unselect_circle)
        }
    }

    override fun bindUserAccountSucceed() {
        ToastUtils.showLong("绑定账户成功")
        // Refetches account info so showCashInfo redraws the bind buttons and reselects the
        // default method for the newly bound account.
        presenter?.getCashInfo()
    }

    override fun showWechatRechargeResult(payRequest: WechatRechargeResult?) {
        // Overwrites any earlier bill. A later success broadcast verifies whichever bill was
        // stored last, and a null result makes the success branch report an error.
        this.payRequest = payRequest
    }

    override fun rechargeSucceed() {
        ToastUtils.showLong("充值成功")
        // Leaves the screen after the toast, through the same path as the Back button.
        baseActivity.onBackPressed()
    }

    companion object {
        /**
         * A var, so the action can be reassigned before onViewCreated. The filter reads it only at
         * registration, and the sender must use the same string.
         */
        var PayResultAction: String = "com.bririlia.renewableresourcesclient.payresult"
        fun newInstance(): RechargeFragment {
            // The arguments bundle is empty. Nothing in this class reads arguments.
            val args = Bundle()
            val fragment = RechargeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
