/*
 * Collects a name and an ID number for real-name verification and submits them through the
 * presenter. Two text-change streams are combined so the confirm button is enabled, and coloured,
 * only while both fields hold text. On tap, checkInput builds the RealName and the button is
 * disabled until the presenter reports back: success re-enables it and moves on to
 * AuthSuccessFragment, and an error re-enables it for another try. Below the form, an agreement
 * sentence carries two clickable spans that open PrivacyWebFragment pages.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.RealName
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.person.presenter.RealNamePresenter
import com.bririlia.renewableresourcesclient.ui.start.PrivacyWebFragment
import com.jakewharton.rxbinding4.widget.textChanges
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.core.Observable

/**
 * 个人认证
 */
class AuthFragment : BaseFragment(),View.OnClickListener,PersonContract.RealNameView.View {

    /**
     * Created in onCreate unless one was already set; calls go through ?. so none run before that.
     */
    private var presenter : PersonContract.RealNameView.Presenter?  = null
    /**
     * Filled by checkInput from the current field text just before a submission.
     */
    private var realName:RealName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null){
            setPresenter(RealNamePresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Re-enables the button whenever this screen becomes visible again with both fields filled,
        // including when it was left disabled by a submission.
        requireView().findViewById<TextView>(R.id.SureButton).isEnabled =
            !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.NameInput).text.toString()) && !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.IDNumber).text.toString())

    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.Cancel).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.SureButton).setOnClickListener(this)

        // textChanges emits the current text on subscribe, so combineLatest emits at once and the
        // button starts disabled while either field is empty; enabled state and background are
        // always switched together.
        val source1 = requireView().findViewById<EditText>(R.id.NameInput).textChanges()
        val source2 = requireView().findViewById<EditText>(R.id.IDNumber).textChanges()
        Observable.combineLatest(source1, source2) { name, id ->
            !TextUtils.isEmpty(name.toString()) && !TextUtils.isEmpty(id.toString())
        }
            .subscribe { complete ->
                if (complete) {
                    requireView().findViewById<TextView>(R.id.SureButton).isEnabled = true
                    requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.login_button)
                } else {
                    requireView().findViewById<TextView>(R.id.SureButton).isEnabled = false
                    requireView().findViewById<TextView>(R.id.SureButton).setBackgroundResource(R.drawable.bg_gray_gradient_corners)
                }
            }

        // A transparent highlight stops the sentence from flashing a colour when a link in it is
        // pressed.
        requireView().findViewById<TextView>(R.id.Rule).highlightColor = resources.getColor(android.R.color.transparent)
        val msp = SpannableString(
            "当您点击立即认证时，即视您已同意《用户服务协议》和《隐私协议》，示例平台将按照协议合法使用和保护您的个人信息。"
        )
        // Indices count from 0 and the end is exclusive: 16 is the first 《 and 23 its closing 》,
        // so the span covers the first bracketed title; editing the sentence means recounting both
        // ranges.
        msp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                start(
                    PrivacyWebFragment.newInstance(
                        "https://agreements.example/user-agreement.html",
                        "用户服务协议"
                    )
                )
            }

            // Draws the link in blue without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0365FF")
                ds.isUnderlineText = false
            }
        }, 16, 24, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // The same counting gives 25 for the second 《 and 30 for its 》, so 25 to 31 covers the
        // second bracketed title.
        msp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                start(
                    PrivacyWebFragment.newInstance(
                        "https://agreements.example/privacy-policy.html",
                        "隐私协议"
                    )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0365FF")
                ds.isUnderlineText = false
            }
        }, 25, 31, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
        // only looks like links.
        requireView().findViewById<TextView>(R.id.Rule).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.Rule).text = msp

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.Back ->baseActivity.onBackPressed()
            R.id.Cancel ->baseActivity.onBackPressed()
            R.id.SureButton ->{
                if (checkInput()){
                    // Stays disabled until realNameSucceer or requestError turns it back on, so a
                    // second tap cannot send a duplicate request; realName is non-null here
                    // because checkInput assigned it before returning true.
                    requireView().findViewById<TextView>(R.id.SureButton).isEnabled = false
                    presenter?.realName(realName!!)
                }else{
                    ToastUtils.showLong("请先完善实名认证信息")
                }
            }
            R.id.Rule ->call("4000000000")
        }
    }

    /**
     * Only when both fields are non-empty does it store them in realName and return true;
     * otherwise it returns false and leaves realName as it was. TextUtils.isEmpty checks only
     * length, so a field holding just spaces passes.
     */
    private fun checkInput(): Boolean {
        return if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.NameInput).text.toString()) && !TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.IDNumber).text.toString())) {
            realName = RealName(
                requireView().findViewById<EditText>(R.id.NameInput).text.toString(),requireView().findViewById<EditText>(R.id.IDNumber).text.toString()
            )
            true
        } else {
            false
        }

    }

    private fun call(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun emptyData() {

    }

    override fun refreshFinish(isSucceed: Boolean) {

    }


    override fun getLayout(): Int {
        return R.layout.fragment_person_auth
    }

    override fun setPresenter(presenter: PersonContract.RealNameView.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {
        // true shows the dark loading dialog and false dismisses it.
        if (active){
            LoadingDarkDialog.show(baseActivity)
        }else{
            LoadingDarkDialog.dismissw()
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun realNameSucceer() {
        // Re-enables the button that was switched off during submission, then hands off to
        // AuthSuccessFragment through startWithPop.
        requireView().findViewById<TextView>(R.id.SureButton).isEnabled = true
        baseActivity.startWithPop(AuthSuccessFragment.newInstance())

    }

    override fun requestError(code: Int, message: String) {
        super<PersonContract.RealNameView.View>.requestError(code, message)
        // After the interface's default error handling runs, the button is re-enabled so the user
        // can submit again.
        requireView().findViewById<TextView>(R.id.SureButton).isEnabled = true

    }


    companion object {
        fun newInstance(): AuthFragment {
            val fragment = AuthFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
