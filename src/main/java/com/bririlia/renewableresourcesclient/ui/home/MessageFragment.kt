/*
 * Hosts two message pages in a ViewPager with a tab indicator and shows an unread badge for each
 * page. The pages are created with this fragment as their OnFragmentInteractionListener. Each page
 * reports its own unread count back through onFragmentInteraction, which picks the badge by the
 * "message" key. Titles in mTitleDataList are matched to pages by index, so the order of the two
 * lists must stay the same.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.ui.home.adapter.FragmentAdapter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import kotlinx.android.synthetic.main.fragment_home_message.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 消息中心：系统消息与个人消息两页，子页通过 Bundle("message", "count") 报告未读数
 */
class MessageFragment : BaseFragment(), View.OnClickListener, OnFragmentInteractionListener {

    companion object {
        fun newInstance(): MessageFragment {
            val args = Bundle()
            val fragment = MessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val fragments: MutableList<Fragment> = ArrayList()

    internal val mTitleDataList = mutableListOf("系统消息", "个人消息")

    override fun getLayout(): Int {
        return R.layout.fragment_home_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(StateView, Color.WHITE)
    }

    override fun initParam() {
        Back.setOnClickListener(this)

        // Pages are created only once per fragment instance, so a recreated view reuses the same
        // two page fragments instead of adding duplicates.
        if (fragments.isEmpty()) {
            fragments.add(SystemMessagesFragment.newInstance(this))
            fragments.add(PersonalMessagesFragment.newInstance(this))
        }
        // The adapter is set only when the pager has none. A recreated view starts without one and
        // gets a new adapter over the same pages.
        if (ViewPager.adapter == null) {
            ViewPager.adapter = FragmentAdapter(childFragmentManager, fragments)
        }

        val navigator = CommonNavigator(baseActivity)
        // Adjust mode spreads the two titles evenly across the indicator width.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = Color.BLACK
                titleView.text = mTitleDataList[index]
                // Tapping a title switches the pager to that index, and ViewPagerHelper.bind below
                // makes the indicator follow swipes.
                titleView.setOnClickListener { ViewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = ConvertUtils.dp2px(30f).toFloat()
                indicator.roundRadius = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors(Color.parseColor("#0365FF"))
                // MODE_EXACTLY draws the line at the fixed 30dp lineWidth rather than at the title
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }
        }
        Indicator.navigator = navigator
        ViewPagerHelper.bind(Indicator, ViewPager)
    }

    /**
     * 子页上报未读数："system" 对应系统消息角标，"personal" 对应个人消息角标，0 时隐藏
     */
    override fun onFragmentInteraction(bundle: Bundle) {
        // A missing "count" reads as 0, which hides the badge, and an unknown "message" value
        // changes no badge. A count of 3 shows "3".
        val count = bundle.getInt("count")
        val badge = when (bundle.getString("message")) {
            "system" -> SystemCount
            "personal" -> PersonalCount
            else -> null
        }
        badge?.text = count.toString()
        badge?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }
}
