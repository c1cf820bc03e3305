/*
 * Runs the change-password screen, which has account, old-password and new-password fields.
 * initParam wires the views with RxBinding streams: all three fields together enable or gray out
 * the change button, and the account field alone switches a clear icon. A throttled button click
 * checks the fields again and passes the old and new text to the presenter. The presenter answers
 * through changeError or changeSucceed. On success the saved token is emptied, the login state is
 * checked again and the screen pops back to MainFragment.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.login.bean.Password
import com.bririlia.renewableresourcesclient.data.login.request.LoginRemoteDataSource
import com.bririlia.renewableresourcesclient.ui.login.presenter.ChangePasswordPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainFragment
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChangeEvents
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import java.util.concurrent.TimeUnit

class ChangePasswordFragment : BaseFragment(), View.OnClickListener, LoginContract.ChangePasswordView.View {
    override fun emptyData() {
    }

    override fun getLayout(): Int = R.layout.fragment_login_change_password

    private var presenter: LoginContract.ChangePasswordView.Presenter? = null

    override fun changeError(code: Int, message: String) {
        ToastUtils.showLong("$code $message")
    }

    override fun changeSucceed() {
        ToastUtils.showLong("修改成功")
        // The token is emptied before checkLogin runs, so that check finds no stored session after
        // the password has changed.
        LoginRemoteDataSource.token = ""
        LoginStateListener.checkLogin()
        baseActivity.popTo(MainFragment::class.java, false)
    }

    /**
     * Streams composed with this transformer end at DESTROY_VIEW. They stop with the view, not
     * with the whole fragment.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun setPresenter(presenter: LoginContract.ChangePasswordView.Presenter) {
        this.presenter = presenter
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A presenter is built only when setPresenter has not already supplied one.
        if (presenter == null) {
            presenter = ChangePasswordPresenter(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), 0)
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ActionImg).setOnClickListener(this)

        // combineLatest emits only after each field has emitted once. RxBinding text streams emit
        // the current text as soon as they are subscribed, so the button state is set at once. For
        // example, account "abc", old "" and new "x" give false, which leaves the button disabled
        // on the gray background. The combiner also sets the clear icon as a side effect.
        Observable.combineLatest(
                requireView().findViewById<EditText>(R.id.AccountInput).textChanges(),
                requireView().findViewById<EditText>(R.id.OldInput).textChanges(),
                requireView().findViewById<EditText>(R.id.NewInput).textChanges(), Function3<CharSequence, CharSequence, CharSequence, Boolean> { t1, t2, t3 ->
            if (!TextUtils.isEmpty(t1)) {
                requireView().findViewById<ImageView>(R.id.ActionImg).setImageResource(R.mipmap.ic_delete_circle)
                requireView().findViewById<ImageView>(R.id.ActionImg).isEnabled = true
            } else {
                requireView().findViewById<ImageView>(R.id.ActionImg).setImageResource(R.mipmap.ic_arrows)
                requireView().findViewById<ImageView>(R.id.ActionImg).isEnabled = false
            }
            !TextUtils.isEmpty(t1) && !TextUtils.isEmpty(t2) && !TextUtils.isEmpty(t3)//判断这三个输入框都不为空
        }).subscribe {
            if (it) {
                requireView().findViewById<TextView>(R.id.ChangeButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ChangeButton).setBackgroundResource(R.drawable.login_button)
            } else {
                requireView().findViewById<TextView>(R.id.ChangeButton).isEnabled = false
                requireView().findViewById<TextView>(R.id.ChangeButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
            }
        }

        // Empty account text shows the disabled arrow icon. Any text shows the enabled delete
        // icon, and onClick uses that icon to clear the field.
        requireView().findViewById<EditText>(R.id.AccountInput).textChangeEvents().subscribe {
            if (TextUtils.isEmpty(it.text)) {
                requireView().findViewById<ImageView>(R.id.ActionImg).setImageResource(R.mipmap.ic_arrows)
                requireView().findViewById<ImageView>(R.id.ActionImg).isEnabled = false
            } else {
                requireView().findViewById<ImageView>(R.id.ActionImg).setImageResource(R.mipmap.ic_delete_circle)
                requireView().findViewById<ImageView>(R.id.ActionImg).isEnabled = true
            }
        }

        // Focus goes to the account field so that typing starts there.
        requireView().findViewById<EditText>(R.id.AccountInput).isFocusable = true
        requireView().findViewById<EditText>(R.id.AccountInput).isFocusableInTouchMode = true
        requireView().findViewById<EditText>(R.id.AccountInput).requestFocus()

        // throttleFirst lets the first tap through and drops any further taps within 2 seconds,
        // which blocks duplicate change requests. The account text is checked for emptiness, but
        // only the old and new passwords are put into Password.
        requireView().findViewById<TextView>(R.id.ChangeButton).clicks()
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (checkEnable(true)) {
                        presenter?.change(Password(requireView().findViewById<EditText>(R.id.OldInput).text.toString(),
                                requireView().findViewById<EditText>(R.id.NewInput).text.toString()))
                    }
                }

        // The account is filled in from the saved "account" preference. Because the listeners
        // above are already subscribed, setting this text updates the icon and the button.
        if (requireView().findViewById<EditText>(R.id.AccountInput) != null) {
            requireView().findViewById<EditText>(R.id.AccountInput).setText(SPUtils.getInstance().getString("account")
                    ?: "")
        }
    }

    override fun onClick(v: View?) {
        // Clearing the account through ActionImg fires the text listeners, which disable both the
        // icon and the change button.
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.ActionImg -> {
                requireView().findViewById<EditText?>(R.id.AccountInput)?.setText("")
            }
        }
    }

    /**
     * Checks the fields in the order account, old, new and returns false at the first empty one,
     * with a toast naming that field when isToast is true. For example, a filled account with an
     * empty old password shows the old-password prompt and returns false.
     */
    private fun checkEnable(isToast: Boolean): Boolean {
        if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.AccountInput).text.toString())) {
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.OldInput).text.toString())) {
                if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.NewInput).text.toString())) {
                    return true
                } else {
                    if (isToast) {
                        ToastUtils.showLong("请输入新密码")
                    }
                    return false
                }
            } else {
                if (isToast) {
                    ToastUtils.showLong("请输入旧密码")
                }
                return false
            }
        } else {
            if (isToast) {
                ToastUtils.showLong("请输入账号")
            }
            return false
        }
    }

    companion object {

        /**
         * Builds the fragment with an empty arguments Bundle.
         */
        fun newInstance(): ChangePasswordFragment {
            val args = Bundle()

            val fragment = ChangePasswordFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
