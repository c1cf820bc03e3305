/*
 * Runs the startup screen: onLazyInitView shows the privacy dialog until it has been agreed to,
 * and then the presenter fetches advertisements. The first one is shown full screen with a skip
 * label that counts down; the countdown ending, a skip tap, a fetch error, an empty list or a tap
 * on the advert all lead to goNext. goNext acts once and either launches the intro activity, when
 * the stored version code differs from the app's, or replaces this fragment with MainFragment.
 */
package com.bririlia.renewableresourcesclient.ui.start

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.start.bean.Advertisement
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.bririlia.renewableresourcesclient.ui.dialog.ItemViewClickListener
import com.bririlia.renewableresourcesclient.ui.dialog.PrivacyDialog
import com.bririlia.renewableresourcesclient.ui.main.MainContract
import com.bririlia.renewableresourcesclient.ui.main.MainFragment
import com.bririlia.renewableresourcesclient.ui.start.presenter.WelcomePresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.image.GlideApp
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 启动页：隐私确认后显示服务器的全屏广告并倒计时，可跳过；之后进入引导页（本版本首次运行）或主页。
 * The fields and onViewClicked follow WelcomeFragment_ViewBinding.
 */
class WelcomeFragment : BaseFragment(), MainContract.Welcome.View {

    companion object {
        /**
         * 广告倒计时秒数
         */
        const val COUNT_DOWN = 3

        fun newInstance(): WelcomeFragment {
            val fragment = WelcomeFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    @JvmField
    var welcomeFlLayout: FrameLayout? = null
    @JvmField
    var advertisementIvImg: ImageView? = null
    @JvmField
    var advertisementTvCount: TextView? = null
    @JvmField
    var welcomeRlAdvertisement: RelativeLayout? = null

    private var presenter: MainContract.Welcome.Presenter? = null
    /**
     * The advert being shown, read by the image tap.
     */
    private var advertisement: Advertisement? = null
    /**
     * The running countdown; taps and goNext dispose it so that a stopped countdown cannot call
     * goNext later.
     */
    private var countDown: Disposable? = null

    /**
     * Set once the flow has moved on (to the intro or the tabs), so it moves on only once.
     */
    private var isGone = false

    /**
     * Set when the advertisement opened its page inside the app; coming back moves on.
     */
    private var isAdvertisementOpened = false

    override fun getLayout(): Int {
        return R.layout.fragment_welcome
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only set when none was assigned before.
        if (presenter == null) setPresenter(WelcomePresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        welcomeFlLayout = view.findViewById(R.id.welcome_fl_layout)
        advertisementIvImg = view.findViewById(R.id.advertisement_iv_img)
        advertisementTvCount = view.findViewById(R.id.advertisement_tv_count)
        welcomeRlAdvertisement = view.findViewById(R.id.welcome_rl_advertisement)
        // Both the image and the skip label go through onViewClicked.
        advertisementIvImg?.setOnClickListener { onViewClicked(it) }
        advertisementTvCount?.setOnClickListener { onViewClicked(it) }
    }

    override fun initParam() {
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // PrivacyDialog writes "needShowPrivacy" false on agree and true on refuse; unset means it
        // has never been answered.
        if (SPUtils.getInstance().getBoolean("needShowPrivacy", true)) {
            // Agreeing loads the advert; refusing finishes the hosting activity.
            PrivacyDialog.show(baseActivity, privacyText(), object : ItemViewClickListener {
                override fun onItemViewClick() {
                    presenter?.getAdvertisement()
                }

                override fun onRefuseClick() {
                    baseActivity.finish()
                }
            })
        } else {
            presenter?.getAdvertisement()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Back from the advertisement's page.
        if (isAdvertisementOpened) goNext()
    }

    /**
     * 隐私弹窗文字，两个协议可点开查看
     */
    private fun privacyText(): SpannableString {
        // The spans are placed where indexOf finds each bracketed title, brackets included, so
        // both titles must appear in text.
        val agreement = "《用户服务协议》"
        val policy = "《隐私协议》"
        val text = "欢迎使用！在使用前请您仔细阅读$agreement" + "和$policy，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。"
        val msp = SpannableString(text)
        msp.setSpan(privacySpan("https://docs.app-host.example/user-agreement.html", "用户服务协议"),
            text.indexOf(agreement), text.indexOf(agreement) + agreement.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        msp.setSpan(privacySpan("https://docs.app-host.example/privacy-policy.html", "隐私协议"),
            text.indexOf(policy), text.indexOf(policy) + policy.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return msp
    }

    private fun privacySpan(url: String, title: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The dialog is hidden while the page shows; PrivacyWebFragment shows it again when
                // it closes.
                PrivacyDialog.dialogHide()
                start(PrivacyWebFragment.newInstance(url, title))
            }

            /**
             * Links get a fixed blue and no underline instead of the default link style.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0365FF")
                ds.isUnderlineText = false
            }
        }
    }

    override fun getAdvertisementSucceed(advertisement: List<Advertisement>?) {
        // Only the first advert is used; a null or empty list, or a fragment that no longer has a
        // view, moves on at once.
        val first = advertisement?.firstOrNull()
        if (first == null || view == null) {
            goNext()
            return
        }
        this.advertisement = first
        welcomeRlAdvertisement?.visibility = View.VISIBLE
        advertisementIvImg?.let { GlideApp.with(this).load(first.pictureUrl).into(it) }
        // The label starts at the full count before the first tick.
        advertisementTvCount?.text = "跳过 $COUNT_DOWN"
        // interval waits a second per tick and take(3) emits 0, 1, 2, which map turns into 2, 1,
        // 0, so the label reads 3, 2, 1, 0 across three seconds; completion or an error then calls
        // goNext on the main thread.
        countDown = Observable.interval(1, 1, TimeUnit.SECONDS)
            .take(COUNT_DOWN.toLong())
            .map { COUNT_DOWN - 1 - it }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({ advertisementTvCount?.text = "跳过 $it" }, { goNext() }, { goNext() })
    }

    override fun getAdvertisementError(code: Int, message: String) {
        // Runs the inherited error handling first, then moves on without an advert.
        super.getAdvertisementError(code, message)
        goNext()
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.advertisement_iv_img -> {
                // With no advert or an empty jumpUrl the tap is ignored and the countdown keeps
                // running.
                val ad = advertisement ?: return
                if (TextUtils.isEmpty(ad.jumpUrl)) return
                // Stopping the countdown first keeps its completion from moving on while the
                // advert's page is open.
                countDown?.dispose()
                // type 1 内置 opens the page in the app, 2 外部跳转 in the browser.
                if (ad.type == 1) {
                    isAdvertisementOpened = true
                    start(WebFragment.newInstance(ad.jumpUrl, "资讯信息"))
                } else {
                    // ACTION_VIEW hands the link to another app, and this screen moves on right
                    // away instead of waiting for a return.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ad.jumpUrl)))
                    goNext()
                }
            }
            R.id.advertisement_tv_count -> {
                countDown?.dispose()
                goNext()
            }
        }
    }

    /**
     * 本版本首次运行进入引导页（StartActivity 在其返回后打开主页），否则直接进入主页
     */
    private fun goNext() {
        // goNext is reached from the countdown, errors, taps and onSupportVisible; the flag lets
        // only the first call act.
        if (isGone) return
        isGone = true
        countDown?.dispose()
        // A saved VersionCode unequal to the app's version code, including the default -1 when
        // none is saved, sends the user to the intro.
        if (SPUtils.getInstance().getInt("VersionCode", -1) != AppUtils.getAppVersionCode()) {
            // The intro is started from the activity with StartActivity.INTROREQUESTCODE, so its
            // result goes to that activity rather than to this fragment.
            baseActivity.startActivityForResult(Intent(baseActivity, IntroActivity::class.java), StartActivity.INTROREQUESTCODE)
        } else {
            startWithPop(MainFragment.newInstance())
        }
    }

    override fun setPresenter(presenter: MainContract.Welcome.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun emptyData() {
    }

    /**
     * Request streams given this transformer end when the view is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }
}
