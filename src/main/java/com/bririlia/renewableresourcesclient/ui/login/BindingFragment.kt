/*
 * Binds a phone number, verified by an SMS code, to whichever WeChat or Alipay ids the fragment
 * was created with. The presenter is created in onCreate, and initParam then wires the views to
 * it. Typing in the phone field reformats the text, swaps the clear icon and recolours the bind
 * button through checkEnable(false). GetCode sends the number to presenter.sendLoginSms, and only
 * sendLoginSmsSucceed starts the 60-second Rx countdown that disables the button. The bind button
 * validates with checkEnable(true) and then calls presenter.login, and loginSucceed closes the
 * host activity and opens MainActivity if it is not already in the stack.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.login.presenter.LoginPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainActivity
import com.bririlia.renewableresourcesclient.utils.toPhoneNumber
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_login_binding.*
import java.util.concurrent.TimeUnit

class BindingFragment : BaseFragment(), View.OnClickListener, LoginContract.Login.View {


    private var timer: CountDownTimer? = null

    /**
     * Assigned in the countdown's onSubscribe, so it stays uninitialized until a first code
     * request succeeds; sendLoginSmsError checks isInitialized before disposing it.
     */
    private lateinit var disposable: Disposable


    /**
     * Start offset of the last non-empty text change, reset to -1 when the field is emptied, so
     * the first typed character always counts as a forward edit.
     */
    private var preStart: Int = -1

    /**
     * Stops the change event echoed by the reformatting setText from reformatting again: after a
     * reformat it is false, and that echoed event takes the else branch and sets it back to true.
     */
    private var enable: Boolean = true

    /**
     * Length of the resend countdown in seconds; countdown() emits countTime + 1 values, from 60
     * down to 0.
     */
    private val countTime = 60

    /**
     * Read lazily from the arguments bundle under the same keys that newInstance writes.
     */
    private val wechatUnionId: String? by bindArgument("wechatUnionId")

    private val wechatOpenIdApp: String? by bindArgument("wechatOpenIdApp")

    private val alipayId: String? by bindArgument("alipayId")

    //判断是否是第一次获取验证码
    private var firstSend: Boolean = true

    private var presenter: LoginContract.Login.Presenter? = null

    companion object {
        /**
         * All three keys are always put in the bundle, even when null, so the delegated properties
         * read back null rather than a missing key.
         */
        fun newInstance(
            wechatUnionId: String? = null,
            wechatOpenIdApp: String? = null,
            alipayId: String? = null
        ): BindingFragment {
            val bundle = Bundle()
            bundle.putString("wechatUnionId", wechatUnionId)
            bundle.putString("wechatOpenIdApp", wechatOpenIdApp)
            bundle.putString("alipayId", alipayId)
            return BindingFragment().apply {
                arguments = bundle
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only creates the default presenter when none was injected through setPresenter before
        // onCreate ran.
        if (presenter == null) {
            setPresenter(LoginPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, 0)

    }

    override fun initParam() {
        Back.setOnClickListener(this)
        ActionImg.setOnClickListener(this)
        // When the field is emptied, this shows the arrow icon, disables it and resets the
        // reformat state. Otherwise it shows the clear icon and reformats with toPhoneNumber when
        // the change starts at or after the previous one, then moves the cursor to the end.
        AccountInput.textChangeEvents().subscribe(object : Consumer<TextViewTextChangeEvent> {
            override fun accept(t: TextViewTextChangeEvent) {
                if (TextUtils.isEmpty(t.text)) {
                    ActionImg.setImageResource(R.mipmap.ic_arrows)
                    ActionImg.isEnabled = false
                    enable = true
                    preStart = -1
                } else {
                    ActionImg.setImageResource(R.mipmap.ic_delete_circle)
                    ActionImg.isEnabled = true
                    if (enable && preStart <= t.start) {
                        enable = false
                        AccountInput.setText(t.text.toPhoneNumber())
                        AccountInput.setSelection(AccountInput.text.length)
                    } else {
                        enable = true
                    }
                    preStart = t.start
                }
                // Refreshes only the button background here; passing false keeps toasts for the
                // actual bind attempt.
                checkEnable(false)
            }
        })
        AccountInput.isFocusable = true
        AccountInput.isFocusableInTouchMode = true
        // Focuses the phone field as soon as the view is initialised.
        AccountInput.requestFocus()
        // throttleFirst drops any further clicks for 2 seconds after a handled one, so a double
        // tap cannot call login twice.
        BindButtom.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    if (checkEnable(true)) {
                        presenter?.login(
                            phoneNumber,
                            CodeInput.text.toString(),
                            wechatUnionId,
                            wechatOpenIdApp,
                            alipayId
                        )
                    }
                }
            })
        GetCode.clicks().throttleFirst(2, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                    // Uses the space-stripped number, so a field holding only formatting spaces
                    // counts as empty.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        presenter?.sendLoginSms(requireActivity(), phoneNumber)
                    } else {
                        ToastUtils.showLong("请先输入手机号获取验证码")
                    }
                }
            })

        timer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val leave = millisUntilFinished / 1000
                GetCode.text = "重新发送 ($leave)"
            }

            override fun onFinish() {
                GetCode.text = "重新发送"
                GetCode.isEnabled = true
            }

        }

    }

    /**
     * Removes the spaces that toPhoneNumber inserts, so validation and the presenter receive
     * digits only.
     */
    private val phoneNumber: String
        get() = AccountInput.text.toString().replace(" ", "")

    /**
     * Returns true only when the field is non-empty, the stripped number passes isMobileSimple and
     * the code field is non-empty. The background turns to the login style once the number is
     * valid, even before a code is typed, and toasts appear only when isToast is true.
     */
    private fun checkEnable(isToast: Boolean): Boolean {
        BindButtom.gravity = Gravity.CENTER
        if (TextUtils.isEmpty(AccountInput.text.toString())) {
            BindButtom.setBackgroundResource(R.drawable.bg_gray_gradient_corners)
            if (isToast) {
                ToastUtils.showLong("请输入准确的手机号")
            }
            return false
        }

        return if (RegexUtils.isMobileSimple(phoneNumber)) {
            BindButtom.setBackgroundResource(R.drawable.login_button)
            if (!TextUtils.isEmpty(CodeInput.text.toString())) {
                true
            } else {
                if (isToast) {
                    ToastUtils.showLong("请输入验证码")
                }
                false
            }
        } else {
            BindButtom.setBackgroundResource(R.drawable.bg_gray_gradient_corners)
            if (isToast) {
                ToastUtils.showLong("请输入准确的手机号")
            }
            false
        }
    }

    private fun countdown() {
        // interval emits 0, 1, 2, … each second, and take(61) stops after 61 values. The map turns
        // them into 60, 59, … 0, so the label counts down from 60 and completes about 60 seconds
        // later.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(countTime + 1L)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map(object : Function<Long, Long> {
                override fun apply(t: Long): Long {
                    return countTime - t
                }
            })
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    GetCode.text = "重新获取($t)"
                    GetCode.setTextColor(Color.parseColor("#787878"))
                }

                // Disables the button at subscription, before the first tick, so it cannot be
                // pressed again during the countdown.
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    GetCode.isEnabled = false
                }

                override fun onError(t: Throwable) {
                    GetCode.isEnabled = true
                    GetCode.text = "重新获取"
                    GetCode.setTextColor(Color.parseColor("#0365FF"))
                }

                // Restores the enabled blue "resend" state once the last value, 0, has been shown.
                override fun onComplete() {
                    GetCode.isEnabled = true
                    GetCode.text = "重新获取"
                    GetCode.setTextColor(Color.parseColor("#0365FF"))
                }
            })
    }

    /**
     * Disposes any running countdown and restores the resend button, so the user can request a new
     * code at once.
     */
    override fun sendLoginSmsError(code: Int, message: String) {
        super.sendLoginSmsError(code, message)
        if (::disposable.isInitialized && !disposable.isDisposed) {
            disposable.dispose()
        }
        GetCode.isEnabled = true
        GetCode.text = "重新获取"
        GetCode.setTextColor(Color.parseColor("#0365FF"))
    }

    /**
     * If MainActivity is already in the back stack, finishing the host activity returns to it.
     * Otherwise the host finishes and a new MainActivity is started, with the same slide animation
     * in both branches.
     */
    override fun loginSucceed() {
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            val mainIntent = Intent(baseActivity, MainActivity::class.java)
            baseActivity.startActivity(mainIntent)
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    override fun sendLoginSmsSucceed() {
        // The countdown starts only after the presenter reports that the SMS was sent, not on the
        // click itself.
        countdown()
    }

    override fun loginError(code: Int, message: String) {
        super.loginError(code, message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.ActionImg -> {
                // Setting empty text fires the change listener's empty branch, which disables this
                // icon and resets preStart and enable.
                AccountInput?.setText("")
            }
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Presenter subscriptions bound with this transformer are cut when the view is destroyed,
        // the same event the countdown uses.
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_login_binding
    }

    override fun setPresenter(presenter: LoginContract.Login.Presenter) {
        this.presenter = presenter
    }

    /**
     * The screen has no loading, empty or refresh UI, so these contract callbacks do nothing.
     */
    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun emptyData() {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }
}
