/*
 * Lets the user enter the SMS login code for a phone number taken from the fragment arguments. On
 * setup it asks the presenter to send the SMS and watches the code field, calling login once six
 * characters are present. The presenter reports back through the view callbacks. A successful send
 * starts a 60-second countdown on the resend button. A successful login closes the host activity
 * and opens MainActivity if it is not already in the stack.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.dialog.TextShowDialog
import com.bririlia.renewableresourcesclient.ui.login.presenter.LoginPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainActivity
import com.bririlia.renewableresourcesclient.utils.toPhoneNumber
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_login_phone_code.*
import java.util.concurrent.TimeUnit

class PhoneCodeFragment : BaseFragment(), View.OnClickListener, LoginContract.Login.View {

    private lateinit var disposable: Disposable
    /**
     * Read from the "phone" argument that newInstance stores.
     */
    private val phone by bindArgument<PhoneCodeFragment, String>("phone")
    /**
     * Countdown length in seconds; countdown emits countTime down to 0, so 61 ticks in all.
     */
    private val countTime = 60
    /**
     * Start offset of the previous text change, or -1 after the field was cleared; compared with
     * the next event's start offset.
     */
    private var preStart: Int = -1
    private var presenter: LoginContract.Login.Presenter? = null
    /**
     * Set to false just before the handler writes the field itself, so the change event that write
     * causes only resets it to true.
     */
    private var enable = true
    /**
     * Time of the last login call, used to ignore further six-character events within two seconds.
     */
    private var lastLoginAttemptTime: Long = 0L
    private val captchaVerifyParam by bindArgument<PhoneCodeFragment, String>("captchaVerifyParam")

    companion object {
        fun newInstance(phone: String): PhoneCodeFragment {
            val args = Bundle().apply {
                putString("phone", phone)
            }
            return PhoneCodeFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only builds a presenter when none was set, so one passed in through setPresenter before
        // onCreate is kept.
        if (presenter == null) {
            setPresenter(LoginPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, 0)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_login_phone_code
    }

    override fun initParam() {
        val spanString = SpannableString("验证码已发送至 ${phone.toPhoneNumber()}")
        // Bold starts at index 7, just past the seven-character prefix, so the space and the
        // formatted number are bold.
        spanString.setSpan(
            StyleSpan(Typeface.BOLD), 7,
            spanString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        PhoneNumber.text = spanString

        Regain.setOnClickListener(this)
        Back.setOnClickListener(this)

        // Runs on every edit of the code field; the value it returns becomes preStart for the next
        // event.
        CodeInput.textChangeEvents().subscribe {
            preStart = if (it.text.isEmpty()) {
                Line.setBackgroundResource(R.drawable.line_gray)
                enable = true
                -1
            } else {
                Line.setBackgroundResource(R.drawable.line_dark)
                // When the edit starts past the previous start offset, the field is rewritten with
                // its own text and the cursor moved to the end. The write raises a nested change
                // event, which sees enable false and only resets it.
                if (!enable || preStart >= it.start) {
                    enable = true
                } else {
                    enable = false
                    val result = it.text.toString()
                    CodeInput.setText(result)
                    CodeInput.setSelection(CodeInput.text!!.length)
                }
                // The nested event from setText also reaches this check, and the two-second window
                // keeps it from calling login a second time. For example, two events 50 ms apart
                // give one call.
                if (CodeInput.text!!.toString().length == 6 &&
                    (System.currentTimeMillis() - lastLoginAttemptTime) > 2000
                ) {
                    // The keyboard is hidden before the login call.
                    KeyboardUtils.hideSoftInput(baseActivity)
                    presenter?.login(phone, CodeInput.text.toString())
                    lastLoginAttemptTime = System.currentTimeMillis()
                }
                it.start
            }
        }

        //发送短信验证码
        presenter?.sendLoginSms(requireActivity(), phone)
        CodeInput.apply {
            this.isFocusable = true
            this.isFocusableInTouchMode = true
            this.requestFocus()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.Regain -> {
                //重新发送短信验证码
                presenter?.sendLoginSms(requireActivity(), phone)
            }
        }
    }

    /**
     * 倒计时
     */
    private fun countdown() {
        // Ticks 0..60 become 60..0 through the map. The stream stops early when the view is
        // destroyed, so the Regain updates never touch a destroyed view.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take((countTime + 1).toLong())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .map { aLong -> countTime - aLong }
            .subscribe(object : Observer<Long> {
                // Disabled as soon as the countdown subscribes; onComplete or onError turns it
                // back on.
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                    Regain.isEnabled = false
                }

                override fun onError(e: Throwable) {
                    Regain.isEnabled = true
                    Regain.text = "重新获取"
                    Regain.setTextColor(Color.parseColor("#0365FF"))
                }

                override fun onComplete() {
                    Regain.isEnabled = true
                    Regain.text = "重新获取"
                    Regain.setTextColor(Color.parseColor("#0365FF"))
                }

                override fun onNext(aLong: Long) {
                    Regain.text = "重新获取($aLong)"
                    Regain.setTextColor(Color.parseColor("#787878"))
                }
            })
    }

    /**
     * Left empty; this view does nothing for this callback.
     */
    override fun refreshFinish(isSucceed: Boolean) {
    }

    /**
     * The stored flag defaults to true, so it is written only when a false value is already
     * stored.
     */
    override fun loginSucceed() {
        if (!SPUtils.getInstance().getBoolean("agreePrivacy", true)) {
            SPUtils.getInstance().put("agreePrivacy", true)
        }
        // If MainActivity is already below in the stack, finishing the host returns to it.
        // Otherwise it is started fresh after the finish.
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            baseActivity.finish()
            baseActivity.overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        } else {
            baseActivity.finish()
            baseActivity.overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
            baseActivity.overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        }
    }

    override fun sendLoginSmsSucceed() {
        // The countdown starts only after the presenter reports a successful send, so a failed
        // send leaves Regain usable.
        countdown()
    }

    override fun sendLoginSmsError(code: Int, message: String) {
        super.sendLoginSmsError(code, message)
        ToastUtils.showShort("发送失败，$message")
        // Puts the resend button back in its idle state, the same one the countdown ends with.
        Regain.isEnabled = true
        Regain.text = "重新获取"
        Regain.setTextColor(Color.parseColor("#0365FF"))
    }

    override fun loginError(code: Int, message: String) {
        TextShowDialog.show(baseActivity, message)
    }

    override fun emptyData() {
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    /**
     * Ends any stream it is applied to when the fragment's view is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: LoginContract.Login.Presenter) {
        this.presenter = presenter
    }
}
