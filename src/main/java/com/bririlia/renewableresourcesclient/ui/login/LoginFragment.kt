/*
 * Login start page offering phone-number login, campus login and three third-party or quick-login
 * paths. The phone path only checks the number and moves on to the code page. The WeChat and
 * Alipay paths hand off to the presenter, which answers with loginSucceed, loginError or a
 * ...ShouldBinding callback that opens BindingFragment. Quick login starts in this fragment:
 * oneKeyAuth starts the auth helper, and its token callbacks extract an access code and pass it to
 * presenter.oneKeyLogin. Error paths hide the loading dialog and show the code with its message in
 * a toast.
 */
package com.bririlia.renewableresourcesclient.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alicom.phonenumberauthsdk.gatewayauth.AlicomAuthHelper
import com.alicom.phonenumberauthsdk.gatewayauth.TokenResultListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog
import com.bririlia.renewableresourcesclient.ui.login.presenter.OtherLoginPresenter
import com.bririlia.renewableresourcesclient.ui.main.MainActivity
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import kotlinx.android.synthetic.main.fragment_login.*
import org.json.JSONObject

/**
 * 登录首页：输入手机号后进入验证码页；另有微信、支付宝、本机号码一键登录与校园账号登录。
 */
class LoginFragment : BaseFragment(), View.OnClickListener, LoginContract.OtherLogin.View, TokenResultListener {

    private var presenter: LoginContract.OtherLogin.Presenter? = null
    /**
     * Kept so the helper can be released in onDestroyView.
     */
    private var authHelper: AlicomAuthHelper? = null

    companion object {
        fun newInstance(): LoginFragment {
            val args = Bundle()
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(OtherLoginPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, 0)
    }

    override fun getLayout(): Int = R.layout.fragment_login

    override fun initParam() {
        NextButton.setOnClickListener(this)
        WechatLogin.setOnClickListener(this)
        AlipayLogin.setOnClickListener(this)
        OneKeyLogin.setOnClickListener(this)
        SchoolLogin.setOnClickListener(this)
        // The campus entry shows only when the server says so.
        presenter?.getShowSchoolLogin()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.NextButton -> {
                // Spaces are removed first, so a number typed in groups such as "1xx xxxx xxxx" is
                // checked as one run of digits.
                val phone = PhoneInput.text.toString().replace(" ", "")
                // Empty and malformed numbers get separate toasts. Only a valid number opens
                // PhoneCodeFragment, and it receives the cleaned number.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showLong("请先输入手机号")
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showLong("请输入准确的手机号")
                } else {
                    start(PhoneCodeFragment.newInstance(phone))
                }
            }
            R.id.SchoolLogin -> {
                start(SchoolLoginFragment.newInstance())
            }
            R.id.WechatLogin -> {
                //微信登录
                presenter?.wechatVerify(baseActivity)
            }
            R.id.AlipayLogin -> {
                presenter?.getAuthUrl(baseActivity)
            }
            R.id.OneKeyLogin -> {
                oneKeyAuth()
            }
        }
    }

    /**
     * 本机号码一键登录：向运营商取得 token 后交给 presenter。
     */
    private fun oneKeyAuth() {
        // The loading dialog goes up first. Every failure path below goes through loginError,
        // which takes the dialog down again.
        setLoadingIndicator(true)
        val helper = AlicomAuthHelper.getInstance(baseActivity.applicationContext, this)
        authHelper = helper
        // A null init result, or a network that cannot do gateway auth, ends the attempt with a
        // toast before any token is requested.
        val initResult = helper.init()
        if (initResult != null) {
            if (!initResult.isCan4GAuth) {
                loginError(60001, "网络环境不支持网关认证")
                return
            }
            // The result comes back through onTokenSuccess or onTokenFailed, because this fragment
            // is the listener passed to getInstance.
            helper.getAuthToken(ArrayList())
        } else {
            loginError(100001, "快捷登录认证失败")
        }
    }

    override fun onTokenSuccess(s: String?) {
        // A null or empty result, or JSON without an "accessCode" value, yields an empty code and
        // is treated as a failure.
        val accessCode = if (TextUtils.isEmpty(s)) "" else JSONObject(s!!).optString("accessCode")
        if (TextUtils.isEmpty(accessCode)) {
            loginError(100001, "快捷登录认证失败")
            return
        }
        presenter?.oneKeyLogin(accessCode)
    }

    override fun onTokenFailed(s: String?) {
        loginError(100001, "快捷登录认证失败")
    }

    /**
     * Releases the auth helper before the view goes, if quick login was ever started.
     */
    override fun onDestroyView() {
        authHelper?.onDestroy()
        super.onDestroyView()
    }

    override fun loginSucceed() {
        setLoadingIndicator(false)
        // If MainActivity is already in the stack, finishing returns to it; otherwise it is
        // started after this activity finishes.
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            baseActivity.finish()
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            baseActivity.startActivity(Intent(baseActivity, MainActivity::class.java))
            baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
    }

    override fun loginError(code: Int, message: String) {
        setLoadingIndicator(false)
        ToastUtils.showLong("$code $message")
    }

    /**
     * The Alipay user id is passed on so the binding page can link it to an account.
     */
    override fun alipayShouldBinding(userId: String) {
        setLoadingIndicator(false)
        ToastUtils.showLong("该支付宝还未绑定账号，请先绑定账号")
        start(BindingFragment.newInstance(alipayId = userId))
    }

    override fun wechatShouldBinding(map: Map<String, String>) {
        ToastUtils.showLong("该微信还未绑定账号，请先绑定账号")
        // The result map's "uid" becomes the union id and its "openid" becomes the app open id; a
        // missing key passes null.
        start(BindingFragment.newInstance(wechatUnionId = map["uid"], wechatOpenIdApp = map["openid"]))
    }

    override fun getShowSchoolLogin(show: Boolean) {
        // Driven by the server answer requested in initParam.
        SchoolLogin.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDialog.show(baseActivity)
        } else {
            LoadingDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: LoginContract.OtherLogin.Presenter) {
        this.presenter = presenter
    }

    /**
     * Presenter work bound to this transformer ends when the view is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun emptyData() {
    }
}
