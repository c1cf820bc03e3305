/*
 * Lets a user sign in with an account and password: onClick checks both fields, the presenter
 * created in onCreate sends the request, and the presenter calls back setLoadingIndicator while it
 * runs and loginSucceed when it ends well. After success the hosting activity is finished, and
 * MainActivity is started only when it is not already in the activity stack.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog
import com.bririlia.renewableresourcesclient.ui.login.presenter.SchoolLoginPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainActivity
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import kotlinx.android.synthetic.main.fragment_login_school.*

/**
 * 校园账号登录：账号 + 密码。
 */
class SchoolLoginFragment : BaseFragment(), View.OnClickListener, LoginContract.SchoolLogin.View {

    // Set once in onCreate; while it is null a login tap does nothing.
    private var presenter: LoginContract.SchoolLogin.Presenter? = null

    companion object {
        fun newInstance(): SchoolLoginFragment {
            val args = Bundle()
            val fragment = SchoolLoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check keeps a presenter that was already assigned when onCreate runs again on the
        // same instance.
        if (presenter == null) {
            setPresenter(SchoolLoginPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the layout's StateView with the base class.
        setStatusView(StateView, 0)
    }

    override fun getLayout(): Int = R.layout.fragment_login_school

    override fun initParam() {
        Back.setOnClickListener(this)
        LoginButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.LoginButton -> {
                val phone = AccountInput.text.toString()
                val password = PasswordInput.text.toString()
                // The checks run account first, then password, and stop at the first empty field;
                // TextUtils.isEmpty only tests for null or zero length, so a value made of spaces
                // passes through to the presenter.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong("请先输入手机号")
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showLong("请先输入密码")
                    return
                }
                presenter?.login(phone, password)
            }
        }
    }

    override fun loginSucceed() {
        // If MainActivity is already in the stack, finishing returns to it; otherwise it is
        // started after this activity finishes.
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            // In this branch MainActivity is started from the finishing activity, and the same
            // slide animation is set again for the new start.
            baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDialog.show(baseActivity)
        } else {
            LoadingDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: LoginContract.SchoolLogin.Presenter) {
        this.presenter = presenter
    }

    // Presenters pass this transformer to their requests, so a request stream ends when this
    // fragment's view is destroyed.
    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun emptyData() {
    }
}
