/*
 * Shows the user's profile page and routes taps on its rows to other screens. The profile page has
 * the nickname, avatar, coin amount, delivery count and real-name status. A PersonPresenter
 * created in onCreate fetches the data. Its results come back through showUserPageInfo and
 * onGetCurrencyInfo, which write straight into views looked up by id. LoginStateListener
 * registration, from onViewCreated to onDestroy, makes stateChange reload the data on login or
 * reset the views to placeholders on logout. The isRealName flag is shared by onGetCurrencyInfo,
 * stateChange and onClick, so the real-name row can choose between a toast and AuthFragment
 * without a new request.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bririlia.renewableresourcesclient.ILoginStateListener
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.config.getHead
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.UserInfo
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.person.AuthFragment
import com.bririlia.renewableresourcesclient.ui.person.CurrencyFragment
import com.bririlia.renewableresourcesclient.ui.person.FeedbackFragment
import com.bririlia.renewableresourcesclient.ui.person.InvitationFragment
import com.bririlia.renewableresourcesclient.ui.person.PersonContract
import com.bririlia.renewableresourcesclient.ui.person.SettingFragment
import com.bririlia.renewableresourcesclient.ui.person.presenter.PersonPresenter
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.cyretor.qianlibrary.image.GlideApp
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class PersonFragment : BaseFragment(), View.OnClickListener, ILoginStateListener, PersonContract.PersonView.View {

    /**
     * Set in onCreate unless setPresenter already supplied one. Every call goes through ?., so
     * calls made before a presenter exists do nothing.
     */
    private var presenter : PersonContract.PersonView.Presenter? = null

    /**
     * When no listener was stored by newInstance, the getter falls back to the parent fragment. If
     * the parent does not implement OnFragmentInteractionListener, the result is null and the
     * order row's tap reaches no one.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener

    /**
     * Starts false and is reset to false on logout. It becomes true only when a non-null
     * CurrencyInfo reports realNameAuthentication.
     */
    private var isRealName = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a presenter injected earlier through setPresenter instead of
        // replacing it.
        if(presenter == null) setPresenter(PersonPresenter(this))
    }


    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays registered until onDestroy. stateChange can therefore run while there is no view,
        // which is why each lookup in it uses view?.
        LoginStateListener.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
    }

    /**
     * Each time the page becomes visible while logged in, the user page data and the real-name
     * status are reloaded, so a real-name authentication done meanwhile shows on return.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if(LoginStateListener.isLogin()){
            presenter?.getUserPageInfo()
            presenter?.getCurrencyInfo()
        }
    }

    /**
     * On login, it repeats the same two requests as onSupportVisible. On logout, it rewrites every
     * field that showUserPageInfo and onGetCurrencyInfo fill, so nothing of the previous account
     * stays on screen.
     */
    override fun stateChange(isLogin: Boolean) {
        //登录状态改变
        if(isLogin){
            /** 登录，刷新数据*/
            presenter?.getUserPageInfo()
            presenter?.getCurrencyInfo()
        } else {
            /** 登出，清零数据*/
            isRealName = false
            // Uses the same font setup as showUserPageInfo, so the coin and delivery counters look
            // alike on both paths.
            val font: Typeface? = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
            val tvCoin: TextView? = view?.findViewById<TextView>(R.id.tv_coin)
            tvCoin?.typeface = font
            val tvDeliver: TextView? = view?.findViewById<TextView>(R.id.tv_deliver)
            tvDeliver?.typeface = font
            val tvName: TextView? = view?.findViewById<TextView>(R.id.tv_name)
            // Uses the same default nickname that showUserPageInfo shows when nickName is null.
            tvName?.text = "地球守卫者"
            try {
                tvCoin?.text = "——"
            } catch(e: Exception) {
                ToastUtils.showLong("金额格式错误，无法正确显示")
                e.printStackTrace()
            }
            tvDeliver?.text = "——"
            val tvRealName = view?.findViewById<TextView>(R.id.tv_real_name)
            // Cleared rather than set to the not-verified label, so a logged-out page shows no
            // real-name status at all.
            tvRealName?.text = ""
            val ivHead = view?.findViewById<ImageView>(R.id.iv_head)
            // With no view there is nothing to load into, so the default avatar from getHead is
            // loaded only when the image view exists. It is cropped to a circle as in
            // showUserPageInfo.
            if(ivHead != null) {
                GlideApp
                        .with(baseActivity)
                        .load(getHead())
                        .apply(
                                RequestOptions
                                        .bitmapTransform(CircleCrop())
                        )
                        .into(ivHead)
            }
        }
    }

    override fun showUserPageInfo(userInfo: UserInfo?) {
        /** 显示用户首页数据*/
        val font: Typeface? = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        val tvCoin: TextView? = view?.findViewById<TextView>(R.id.tv_coin)
        tvCoin?.typeface = font
        val tvDeliver: TextView? = view?.findViewById<TextView>(R.id.tv_deliver)
        tvDeliver?.typeface = font
        val str = userInfo?.rankScore?: "——"
        val spanStr = SpannableString(str)
        spanStr.setSpan(RelativeSizeSpan(0.5f),maxOf(0, spanStr.length - 2), spanStr.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        val tvName: TextView? = view?.findViewById<TextView>(R.id.tv_name)
        // A null userInfo or a null nickName both fall back to the default nickname.
        tvName?.text = userInfo?.nickName?: "地球守卫者"
        try {
            // Any exception thrown by AmountUtils.changeF2Y leaves the previous coin text in place
            // and shows a toast instead of crashing the page.
            tvCoin?.text = AmountUtils.changeF2Y(userInfo?.totalMoney)
        } catch(e: Exception) {
            ToastUtils.showLong("金额格式错误，无法正确显示")
            e.printStackTrace()
        }
        // The delivery count is shown as text. A null userInfo or a null totalRecycle shows the
        // dash placeholder instead.
        tvDeliver?.text = userInfo?.totalRecycle?.toString() ?: "——"
            // Loads only when both the activity and the image view exist. A null headSculpture
            // falls back to the default avatar from getHead.
            if(baseActivity != null && view?.findViewById<ImageView>(R.id.iv_head) != null){
                GlideApp
                        .with(baseActivity)
                        .load(userInfo?.headSculpture ?: getHead())
                        .apply(
                                RequestOptions
                                        .bitmapTransform(CircleCrop())
                        )
                        .into(view?.findViewById<ImageView>(R.id.iv_head)!!)
            }

    }

    override fun onGetCurrencyInfo(info: CurrencyInfo?) {
        /*** 实名状态*/
        if(info != null){
            isRealName = info.realNameAuthentication
            if(isRealName){
                val tvRealName = view?.findViewById<TextView>(R.id.tv_real_name)
                tvRealName?.text = "已实名"
            } else{
                val tvRealName = view?.findViewById<TextView>(R.id.tv_real_name)
                tvRealName?.text = "未实名"
            }
        }
    }

    /**
     * Wires the eight tappable views once the lazy view is ready. All of them share onClick, which
     * tells them apart by view id.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        view?.findViewById<ConstraintLayout>(R.id.cl_order)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_invite)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_real_name)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_feedback)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_help)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_about)?.setOnClickListener(this)
        view?.findViewById<ConstraintLayout>(R.id.cl_setting)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_coin_withdrawal)?.setOnClickListener(this)
    }

    /**
     * Adds nothing to the base class's error handling. A failed request leaves the page's current
     * values on screen.
     */
    override fun requestError(code: Int, error: String) {
        super.requestError(code, error)
    }

    override fun emptyData() {
    }

    override fun setPresenter(presenter: PersonContract.PersonView.Presenter) {
        this.presenter = presenter
    }

    override fun getLayout(): Int {
        return R.layout.fragment_main_person
    }

    override fun initParam() {

    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    /**
     * Rx streams composed with this transformer are disposed when the view is destroyed, not when
     * the fragment itself is destroyed.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    companion object {
        /**
         * The listener goes into a field, not into the arguments Bundle, which stays empty. A
         * fragment rebuilt without this factory therefore has no stored listener and relies on the
         * getter's parent fallback.
         */
        fun newInstance(listener: OnFragmentInteractionListener): PersonFragment {
            val fragment = PersonFragment()
            val args = Bundle()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Five rows require login: withdrawal, order, feedback, invite and real name. For each of
     * them, a logged-out tap shows a toast and opens LoginActivity with a slide animation.
     * Settings, help and about open without any login check.
     */
    override fun onClick(v: android.view.View?) {
        when(v?.id){
            R.id.tv_coin_withdrawal -> {
                if(LoginStateListener.isLogin()){
                    baseActivity.start(CurrencyFragment.newInstance())
                } else {
                    ToastUtils.showLong("请先登录再使用资源币功能")
                    val intent = Intent(baseActivity,LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                }
            }
            R.id.cl_order -> {
                //跳转-订单，切换底部导航&跳转Fragment
                if(LoginStateListener.isLogin()){
                    // The order row opens no screen itself. It hands a Bundle with action
                    // "selectOrder" to the listener, which does the switch.
                    val bundle = Bundle()
                    bundle.putString("action","selectOrder")
                    listener?.onFragmentInteraction(bundle)
                } else {
                    ToastUtils.showLong("请先登录再使用反馈功能")
                    val intent = Intent(baseActivity,LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                }
            }
            R.id.cl_feedback -> {
                //跳转-反馈
                if(LoginStateListener.isLogin()){
                    baseActivity.start(FeedbackFragment.newInstance())
                } else {
                    ToastUtils.showLong("请先登录再使用反馈功能")
                    val intent = Intent(baseActivity,LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                }
            }
            R.id.cl_setting -> {
                //跳转-设置
                baseActivity.start(SettingFragment.newInstance())
            }
            R.id.cl_invite -> {
                //跳转-邀请码分享
                if(LoginStateListener.isLogin()){
                    baseActivity.start(InvitationFragment.newInstance())
                } else {
                    ToastUtils.showLong("请先登录再使用功能")
                    val intent = Intent(baseActivity,LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                }
            }
            R.id.cl_help -> {
                //跳转-帮助
                baseActivity.start(WebFragment.newInstance("https://web.example/#/helpCenter/helpCenter","帮助中心"))
            }
            R.id.cl_about -> {
                //跳转-关于我们
                baseActivity.start(WebFragment.newInstance("https://web.example/#/aboutAs/index","关于我们"))
            }
            R.id.cl_real_name -> {
                //跳转-实名
                if(LoginStateListener.isLogin()){
                    // isRealName is the value cached by the last non-null onGetCurrencyInfo and is
                    // cleared on logout. It stays false until one arrives, so AuthFragment opens in
                    // that case.
                    if(isRealName){
                        ToastUtils.showLong("该账号已实名")
                    } else{
                        baseActivity.start(AuthFragment.newInstance())
                    }
                } else {
                    ToastUtils.showLong("请先登录再使用功能")
                    val intent = Intent(baseActivity, LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                }
            }
        }
    }
}
