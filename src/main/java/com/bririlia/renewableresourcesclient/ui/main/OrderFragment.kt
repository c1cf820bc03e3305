/*
 * Shows the signed-in user's recycle count and resource-coin balance above a ViewPager that holds
 * three order-list child fragments. OrderPresenter fetches the base user info, and the result
 * comes back through showBaseUserInfo. A fetch starts on a login-state change, each time the
 * fragment becomes visible, and on any interaction callback from a child fragment, but only while
 * logged in. The presenter is created in onCreate, and the LoginStateListener registration is made
 * in onViewCreated and removed in onDestroy. The back button and the child callbacks both pass
 * through the listener, which falls back to the parent fragment.
 */
package com.bririlia.renewableresourcesclient.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.ILoginStateListener
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.common.bean.BaseUserInfo
import com.bririlia.renewableresourcesclient.ui.home.adapter.FragmentAdapter
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.order.ActivityOrderFragment
import com.bririlia.renewableresourcesclient.ui.order.AppointmentOrderFragment
import com.bririlia.renewableresourcesclient.ui.order.OrderContract
import com.bririlia.renewableresourcesclient.ui.order.SelfHelpOrderFragment
import com.bririlia.renewableresourcesclient.ui.person.CurrencyFragment
import com.bririlia.renewableresourcesclient.ui.person.presenter.OrderPresenter
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class OrderFragment : BaseFragment(), View.OnClickListener, OnFragmentInteractionListener, ILoginStateListener, OrderContract.OrderView.View {

    companion object {
        /**
         * The listener is kept in a field rather than in the arguments bundle, so it does not
         * survive the system recreating the fragment, and the getter fallback then applies.
         */
        fun newInstance(listener: OnFragmentInteractionListener): OrderFragment {
            val bundle = Bundle()
            val fragment = OrderFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            return fragment
        }
    }

    private var fragmentAdapter: FragmentAdapter? = null
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener
    private var presenter: OrderContract.OrderView.Presenter? = null
    private val fragments = ArrayList<Fragment>()
    /**
     * The title order must match the order of the fragments added in onLazyInitView, because index
     * i labels page i and getCount returns this list's size.
     */
    val mTitleDataList: MutableList<String> = mutableListOf("自助回收订单", "活动订单", "大件预约订单")

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    override fun getLayout(): Int = R.layout.fragment_main_order

    /**
     * On logout both header numbers are replaced by placeholder dashes instead of being fetched
     * again.
     */
    override fun stateChange(isLogin: Boolean) {
        if (isLogin) {
            presenter?.getBaseUserInfo()
        } else {
            findViewById<TextView>(R.id.Time)?.text = "——"
            findViewById<TextView>(R.id.Currency)?.text = "——"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This keeps any presenter already assigned through setPresenter instead of creating a
        // second one.
        if (presenter == null) {
            presenter = OrderPresenter(this)
        }
    }

    override fun initParam() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pad the top placeholder by the system status bar height
        val resourceId = baseActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = baseActivity.resources.getDimensionPixelSize(resourceId)
        findViewById<View>(R.id.StateView).minimumHeight = statusBarHeight
        // This registration is paired with unRegister in onDestroy, so stateChange callbacks can
        // arrive until the fragment itself is destroyed.
        LoginStateListener.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
    }

    /**
     * This refreshes the header each time the fragment is shown again, so counts changed on other
     * screens appear without a manual reload.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (LoginStateListener.isLogin()) {
            presenter?.getBaseUserInfo()
        }
    }

    /**
     * Each child order fragment receives this fragment as its listener, so their callbacks land in
     * onFragmentInteraction and refresh the header.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        findViewById<Layer>(R.id.CurrencyLayer).setOnClickListener(this)
        findViewById<View>(R.id.BackBtn).setOnClickListener(this)
        fragments.add(SelfHelpOrderFragment.newInstance(this))
        fragments.add(ActivityOrderFragment.newInstance(this))
        fragments.add(AppointmentOrderFragment.newInstance(this))
        fragmentAdapter =  FragmentAdapter(this.childFragmentManager, fragments)
        // The adapter is only attached when the pager has none, so an adapter that is already
        // present is not replaced.
        if(findViewById<ViewPager>(R.id.Pager)?.adapter==null) findViewById<ViewPager>(R.id.Pager)?.adapter = fragmentAdapter
        findViewById<ViewPager>(R.id.Pager)?.pageMargin = 0
        // With three pages, a limit of 3 exceeds the two neighbours any page can have, so all
        // children stay alive while switching tabs.
        findViewById<ViewPager>(R.id.Pager)?.offscreenPageLimit = 3
        val commonNavigator = CommonNavigator(baseActivity)
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                // The colour is white in ARGB with alpha 0x99 (153 of 255, about 60 %), so
                // unselected titles look dimmed against the selected pure white.
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#99ffffff")
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                colorTransitionPagerTitleView.paint.isFakeBoldText = true
                colorTransitionPagerTitleView.text = mTitleDataList[index]
                // Tapping a title jumps the pager to that page; the indicator then follows through
                // the binding below.
                colorTransitionPagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.Pager).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = ConvertUtils.dp2px(30f).toFloat()
                indicator.roundRadius = ConvertUtils.dp2px(4f).toFloat()
                indicator.setColors(Color.WHITE)
                // MODE_EXACTLY makes the underline use lineWidth, 30 dp, whatever the title width
                // is.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.Indicator)?.navigator = commonNavigator
        // The title container is read only after the navigator has been given to the
        // MagicIndicator, and the dividers and centring below are applied to it.
        val titleContainer: LinearLayout = commonNavigator.getTitleContainer()
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.gravity = Gravity.CENTER
        titleContainer.dividerPadding = ConvertUtils.dp2px(110f)
        // This binding lets pager scrolls drive the indicator animation, although the indicator is
        // hidden on the next line.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.Indicator), findViewById<ViewPager>(R.id.Pager))
        (findViewById<MagicIndicator>(R.id.Indicator)).visibility = View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BackBtn -> {
                onBackPressedSupport()
            }
            // When logged in, the resource-coin screen is pushed; otherwise a toast is shown and
            // LoginActivity opens with a slide animation.
            R.id.CurrencyLayer -> {
                if (LoginStateListener.isLogin()) {
                    baseActivity.start(CurrencyFragment.newInstance())
                } else {
                    ToastUtils.showLong("请先登录再使用资源币功能")
                    val intent = Intent(baseActivity, LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right)
                }
            }
        }

    }

    /**
     * Returning true marks the back press as handled here, and the "showLast" action is left for
     * the listener to interpret.
     */
    override fun onBackPressedSupport(): Boolean {
        val bundle = Bundle()
        bundle.putString("action", "showLast")
        listener?.onFragmentInteraction(bundle)
        return true
    }

    /**
     * The bundle content is ignored, so every child interaction counts as a reason to refresh the
     * header.
     */
    override fun onFragmentInteraction(bundle: Bundle) {
        if (LoginStateListener.isLogin()) {
            presenter?.getBaseUserInfo()
        }
    }

    override fun emptyData() {
    }

    /**
     * For example, a totalRecycle of 12 gives "12 次", and the span covers only the last character,
     * drawing 次 at half size. A null baseUserInfo yields "null 次".
     */
    override fun showBaseUserInfo(baseUserInfo: BaseUserInfo?) {
        val time = SpannableString("${baseUserInfo?.totalRecycle} 次")
        time.setSpan(RelativeSizeSpan(0.5f), time.length - 1, time.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.Time)?.text = time

        val font = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)

        findViewById<TextView>(R.id.Time)?.typeface = font
        findViewById<TextView>(R.id.Currency)?.typeface = font
        // If the amount conversion throws, the stack trace is printed and a toast is shown, and
        // Currency keeps whatever text it had before.
        try {
            findViewById<TextView>(R.id.Currency)?.text = "${AmountUtils.changeF2Y(baseUserInfo?.totalMoney)}"
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showLong("资源币格式错误，无法正常显示")
        }
    }

    /**
     * Rx requests bound through this transformer end when the view is destroyed, so late responses
     * do not touch views that no longer exist.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun setPresenter(presenter: OrderContract.OrderView.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }
}
