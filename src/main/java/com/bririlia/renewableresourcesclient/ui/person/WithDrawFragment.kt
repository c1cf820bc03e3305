/*
 * Runs a withdrawal screen where the user types an amount in yuan, picks a bound payout account
 * and submits a request through a presenter. onCreate creates a WithDrawPresenter. initParam wires
 * the click handlers and the input watcher, then asks the presenter for cash info. The presenter
 * answers through showCashInfo, which stores the CashInfo, derives the minimum amount and picks a
 * default account type. The fields withdrawCashType, cashInfo and minScore are shared by the
 * watcher, the submit handler and onClick, so until showCashInfo runs the type stays UnKnow and
 * the minimum stays 10. A submit converts the amount to fen and shows a loading dialog, which
 * withDrawSucceed or requestError then closes.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CashInfo
import com.bririlia.renewableresourcesclient.data.person.bean.WithDraw
import com.bririlia.renewableresourcesclient.enums.WithdrawCashType
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.person.presenter.WithDrawPresenter
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class WithDrawFragment : BaseFragment(), PersonContract.WithDrawView.View, View.OnClickListener {

    /**
     * Nullable until onCreate or setPresenter assigns it, so every call goes through ?. and is
     * silently skipped if unset.
     */
    private var presenter: PersonContract.WithDrawView.Presenter? = null
    /**
     * Chosen payout target; UnKnow blocks submission in the SureButton handler.
     */
    private var withdrawCashType = WithdrawCashType.UnKnow
    private var cashInfo: CashInfo? = null
    /**
     * Minimum withdrawable amount in yuan, replaced by showCashInfo from cashQuota; used by both
     * the input watcher and the submit check.
     */
    private var minScore = 10.0

    companion object {
        /**
         * Attaches an empty argument Bundle; the screen reads no arguments and gets all its data
         * from the presenter.
         */
        fun newInstance(): WithDrawFragment {
            val args = Bundle()
            val fragment = WithDrawFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Ends streams composed with this transformer at DESTROY_VIEW, so they stop when the view goes
     * away rather than when the fragment is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun getLayout() = R.layout.fragment_person_withdraw

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps a presenter already supplied through setPresenter instead of replacing it.
        if (presenter == null) {
            setPresenter(WithDrawPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
        // Closes the loading dialog opened on submit, so a failed request does not leave it on
        // screen.
        setLoadingIndicator(active = false)
    }

    /**
     * Call order matters here: listeners are attached before getCashInfo, so the view is fully
     * wired when showCashInfo fills it in.
     */
    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        requireView().findViewById<Layer>(R.id.RuleLayer).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.Action).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.WithdrawAll).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.WeChat).setOnClickListener(this)
        // The WeChat row is hidden as soon as it gets its listener, so the user cannot tap it;
        // showCashInfo can still select WeChat as the type.
        requireView().findViewById<LinearLayout>(R.id.WeChat).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.Alipay).setOnClickListener(this)

        // throttleFirst passes the first tap and drops any others within 2 seconds, which limits
        // duplicate withdrawal requests from repeated taps.
        requireView().findViewById<TextView>(R.id.SureButton).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            if (withdrawCashType != WithdrawCashType.UnKnow) {
                val input = requireView().findViewById<EditText>(R.id.MoneyInput)?.text
                if (TextUtils.isEmpty("$input").not()) {
                    try {
                        // Repeats the watcher's bounds at submit time: above 499 is rejected, and
                        // so is anything below minScore. With minScore 10, "9.5" gets the minimum
                        // toast and "10" passes.
                        if (requireView().findViewById<EditText>(R.id.MoneyInput).text.toString().toDouble() > 499) {
                            ToastUtils.showLong("最大兑换金额为499元")
                        } else if (!(requireView().findViewById<EditText>(R.id.MoneyInput).text.toString().toDouble() >= minScore)) {
                            ToastUtils.showLong("提现金额必须至少为${minScore}元")
                        } else {
                            // amount in fen
                            val money = requireView().findViewById<EditText>(R.id.MoneyInput).text.toString().toDouble() * 100
                            // The second WithDraw argument is 1 for Alipay and 0 for WeChat. No
                            // request is sent for any other type, yet the loading dialog below
                            // still opens.
                            if (withdrawCashType == WithdrawCashType.Alipay) {
                                presenter?.withDraw(WithDraw(Math.round(money), 1))
                            } else if (withdrawCashType == WithdrawCashType.WeChat) {
                                presenter?.withDraw(WithDraw(Math.round(money), 0))
                            }
                            // Opened after the request is dispatched; withDrawSucceed or
                            // requestError closes it.
                            setLoadingIndicator(active = true)
                        }
                    } catch (e: Exception) {
                        ToastUtils.showLong("数据格式错误，金额显示错误")
                        e.printStackTrace()
                    }
                } else {
                    ToastUtils.showLong("请先输入提现金额")
                }
            } else {
                ToastUtils.showLong("程序无法获知提现到那个账户")
            }
        }

        requireView().findViewById<TextView>(R.id.WeChatAdd).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter?.wechatVerify(baseActivity)
        }

        requireView().findViewById<TextView>(R.id.AlipayAdd).clicks().throttleFirst(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter?.getAuthUrl(baseActivity)
        }

        val typeface = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        requireView().findViewById<EditText>(R.id.MoneyInput).setTypeface(typeface)


        // Re-evaluates each text change into one of four states (empty, in range, over 499, below
        // minimum) and sets the button, the WithdrawAll link and the UsableMoney label to match.
        requireView()
            .findViewById<EditText>(R.id.MoneyInput)
            .textChanges()
            .subscribe {
                // Empty input disables and greys the button and restores the available-balance
                // text in grey.
                if (it.toString().isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.SureButton).setEnabled(false)
                    requireView().findViewById<TextView>(R.id.WithdrawAll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)

                    try {
                        if (null != cashInfo?.score) {
                            requireView().findViewById<TextView>(R.id.UsableMoney).text = "可提现金额 ${AmountUtils.changeF2Y(cashInfo?.score) ?: "— —"} 元，"
                        }
                    } catch (e: Exception) {
                        ToastUtils.showLong("数据格式错误，金额显示错误")
                        e.printStackTrace()
                    }
                    requireView().findViewById<TextView>(R.id.UsableMoney).setTextColor(Color.parseColor("#787878"))
                } else {
                    try {
                        // The range is inclusive at both ends: with minScore 10, both "10" and
                        // "499" enable the button.
                        if (it.toString().toDouble() >= minScore && it.toString().toDouble() <= 499) {
                            requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.login_button)
                            requireView().findViewById<TextView>(R.id.WithdrawAll).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.SureButton).setEnabled(true)
                            try {
                                if (null != cashInfo?.score) {
                                    requireView().findViewById<TextView>(R.id.UsableMoney).text = "可提现金额 ${AmountUtils.changeF2Y(cashInfo?.score) ?: "— —"} 元，"
                                }
                            } catch (e: Exception) {
                                ToastUtils.showLong("数据格式错误，金额显示错误")
                                e.printStackTrace()
                            }
                            requireView().findViewById<TextView>(R.id.UsableMoney).setTextColor(Color.parseColor("#787878"))
                        } else if (it.toString().toDouble() > 499) {
                            requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                            requireView().findViewById<TextView>(R.id.WithdrawAll).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.SureButton).setEnabled(false)
                            requireView().findViewById<TextView>(R.id.UsableMoney).setText("最大兑换金额为499元")
                            requireView().findViewById<TextView>(R.id.UsableMoney).setTextColor(Color.parseColor("#ED1717"))
                            return@subscribe
                        } else {
                            requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                            requireView().findViewById<TextView>(R.id.WithdrawAll).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.SureButton).setEnabled(false)
                            requireView().findViewById<TextView>(R.id.UsableMoney).setText("最小兑换金额为${minScore}元")
                            requireView().findViewById<TextView>(R.id.UsableMoney).setTextColor(Color.parseColor("#ED1717"))
                            return@subscribe
                        }
                    } catch (e: Exception) {
                        requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                        requireView().findViewById<TextView>(R.id.WithdrawAll).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.SureButton).setEnabled(false)
                        try {
                            if (null != cashInfo?.score) {
                                requireView().findViewById<TextView>(R.id.UsableMoney).text = "可提现金额 ${AmountUtils.changeF2Y(cashInfo?.score) ?: "— —"} 元，"
                            }
                        } catch (e1: Exception) {
                            ToastUtils.showLong("数据格式错误，金额显示错误")
                            e1.printStackTrace()
                        }
                        requireView().findViewById<TextView>(R.id.UsableMoney).setTextColor(Color.parseColor("#787878"))
                        ToastUtils.showLong("输入格式错误")
                        e.printStackTrace()
                    }
                }
            }

        // Starts the async load whose result arrives in showCashInfo.
        presenter?.getCashInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.RuleLayer -> {
                showPop()
            }
            // Fills the input with the score converted from fen to yuan. setText fires the watcher
            // above, so the filled amount is validated the same way as typed input.
            R.id.WithdrawAll -> {
                if (null != cashInfo?.score) {
                    try {
                        requireView().findViewById<EditText>(R.id.MoneyInput)?.setText("${AmountUtils.changeF2Y(cashInfo?.score)}")
                    } catch (e: Exception) {
                        ToastUtils.showLong("数据格式错误，金额显示错误")
                        e.printStackTrace()
                    }
                }
            }
            R.id.WeChat -> {
                // Switching happens only from Alipay to WeChat and only when a WeChat account is
                // bound; a tap while the type is UnKnow or already WeChat does nothing.
                if (withdrawCashType == WithdrawCashType.Alipay && cashInfo?.wechatAccount == true) {
                    withdrawCashType = WithdrawCashType.WeChat
                    requireView().findViewById<ImageView>(R.id.WeChatSelect)?.setImageResource(R.mipmap.ic_select_circle)
                    requireView().findViewById<ImageView>(R.id.AlipaySelect)?.setImageResource(R.mipmap.ic_unselect_circle)
                }
            }
            R.id.Alipay -> {
                // Same rule in reverse: it only switches from WeChat, and only if an Alipay
                // account is bound.
                if (withdrawCashType == WithdrawCashType.WeChat && cashInfo?.alipayAccount == true) {
                    withdrawCashType = WithdrawCashType.Alipay
                    requireView().findViewById<ImageView>(R.id.WeChatSelect)?.setImageResource(R.mipmap.ic_unselect_circle)
                    requireView().findViewById<ImageView>(R.id.AlipaySelect)?.setImageResource(R.mipmap.ic_select_circle)
                }
            }
            R.id.Action -> {
                // Opens the withdrawal record screen through the host activity.
                baseActivity.start(WithdrawalRecordFragment.newInstance())
            }
        }
    }

    private fun showPop() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw, null, false)
        // The -1 sizes are MATCH_PARENT, so the popup covers the whole window. With outside
        // touches off, tvOk is the way to close it.
        val popWin = PopupWindow(view, -1, -1, true)
        popWin.setBackgroundDrawable(ColorDrawable(0x7f000000))
        popWin.isOutsideTouchable = false
        popWin.isTouchable = true
        popWin.showAtLocation(requireActivity().window.decorView, Gravity.CENTER, 0, 0)

        view.findViewById<TextView>(R.id.tvOk).setOnClickListener {
            popWin.dismiss()
        }

        val content = SpannableString("您发起的提现在3个工作日内到账，双休日及节假日会延后到账。")
        // setSpan ranges are start-inclusive and end-exclusive, so this colours characters 7
        // through 12. SPAN_INCLUSIVE_INCLUSIVE only affects text later inserted at the span edges.
        content.setSpan(
            ForegroundColorSpan(Color.parseColor("#0099DE")),
            7,
            13,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        content.setSpan(
            ForegroundColorSpan(Color.parseColor("#0099DE")),
            24,
            26,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        view.findViewById<TextView>(R.id.tvContent).text = content
    }

    /**
     * Called by the presenter with the loaded account data. It updates the balance label,
     * minScore, the bind/select widgets and the default payout type.
     */
    override fun showCashInfo(cashInfo: CashInfo?) {
        this.cashInfo = cashInfo
        try {
            if (null != cashInfo?.score) {
                requireView().findViewById<TextView>(R.id.UsableMoney)?.text = "可提现金额 ${AmountUtils.changeF2Y(cashInfo?.score) ?: "— —"} 元，"
            }
            if (null != cashInfo?.cashQuota) {
                // cashQuota is treated as fen and converted to yuan, so a quota of 1000 gives a
                // minimum of 10.0 and 1050 gives 10.5.
                minScore = cashInfo.cashQuota.toInt() / 100.0
            }
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }

        // A bound account shows its select icon; an unbound one shows its add button instead,
        // whose click starts binding through the presenter.
        if (cashInfo?.alipayAccount == true) {
            requireView().findViewById<TextView>(R.id.AlipayAdd)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.AlipaySelect)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.AlipayAdd)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.AlipaySelect)?.visibility = View.GONE
        }

        if (cashInfo?.wechatAccount == true) {
            requireView().findViewById<TextView>(R.id.WeChatAdd)?.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.WeChatSelect)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.WeChatAdd)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.WeChatSelect)?.visibility = View.GONE
        }

        // WeChat wins as the default when both accounts are bound. A null cashInfo matches none of
        // the branches, so withdrawCashType keeps its current value.
        if (cashInfo?.wechatAccount == true) {
            withdrawCashType = WithdrawCashType.WeChat
            requireView().findViewById<ImageView>(R.id.WeChatSelect)?.setImageResource(R.mipmap.ic_select_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect)?.setImageResource(R.mipmap.ic_unselect_circle)
        } else if (cashInfo?.alipayAccount == true) {
            withdrawCashType = WithdrawCashType.Alipay
            requireView().findViewById<ImageView>(R.id.WeChatSelect)?.setImageResource(R.mipmap.ic_unselect_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect)?.setImageResource(R.mipmap.ic_select_circle)
        } else if (cashInfo?.alipayAccount == false && cashInfo?.wechatAccount == false) {
            withdrawCashType = WithdrawCashType.UnKnow
            requireView().findViewById<ImageView>(R.id.WeChatSelect)?.setImageResource(R.mipmap.ic_unselect_circle)
            requireView().findViewById<ImageView>(R.id.AlipaySelect)?.setImageResource(R.mipmap.ic_unselect_circle)
        }
    }

    override fun bindUserAccountSucceed() {
        ToastUtils.showLong("绑定账户成功")
        // Reloads cash info so the newly bound account switches from its add button to its select
        // icon and can become the default type.
        presenter?.getCashInfo()
    }

    /**
     * Closes the loading dialog and leaves the screen once the request is accepted.
     */
    override fun withDrawSucceed() {
        ToastUtils.showLong("提现申请成功")

        setLoadingIndicator(active = false)

        baseActivity.onBackPressed()
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDarkDialog.show(baseActivity)
        } else {
            LoadingDarkDialog.dismissw()
        }
    }

    override fun emptyData() {

    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun setPresenter(presenter: PersonContract.WithDrawView.Presenter) {
        // Lets callers inject a presenter before onCreate; the null check there then keeps it.
        this.presenter = presenter
    }
}
