/*
 * Shows a two-page guide screen: a ViewPager holding DeliverFragment and PriceFragment beneath a
 * MagicIndicator tab strip whose titles come from mTitleDataList. initParam builds the pages, the
 * navigator and a page listener, then binds the indicator to the pager so that swiping and tapping
 * titles stay in sync. The Guide argument given to newInstance decides which page is shown first,
 * and the listener hides GuideGroup whenever the second page is selected. The back button defers
 * to the hosting activity's back handling.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.enums.Guide
import com.bririlia.renewableresourcesclient.ui.home.adapter.FragmentAdapter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class GuideFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(guide: Guide): GuideFragment {
            val args = Bundle()
            // Stored as Serializable under the key "guide", which the bindArgument delegate below
            // reads, so the two keys must stay identical.
            args.putSerializable("guide", guide)
            val fragment = GuideFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var fragmentAdapter: FragmentAdapter? = null
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * Title order must follow the order in which initParam adds pages: index 0 is DeliverFragment
     * and index 1 is PriceFragment. getCount uses this list's size, so it must stay the same
     * length as the page list.
     */
    internal val mTitleDataList = mutableListOf("投递指南", "品类价格")

    private val guide: Guide by bindArgument("guide")

    override fun getLayout(): Int {
        return R.layout.fragment_home_guide
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById<View>(R.id.StateView), 0)
    }

    override fun initParam() {

        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        fragments.add(DeliverFragment.newInstance())
        fragments.add(PriceFragment.newInstance())
        // Using childFragmentManager nests the pages inside this fragment, so they are managed
        // together with it.
        fragmentAdapter = FragmentAdapter(childFragmentManager, fragments)
        // The adapter is attached only when the ViewPager has none, which leaves an adapter that
        // is already attached in place.
        if (requireView().findViewById<ViewPager?>(R.id.ViewPager)?.adapter == null) {
            requireView().findViewById<ViewPager?>(R.id.ViewPager)?.adapter = fragmentAdapter
        }

        requireView().findViewById<ViewPager?>(R.id.ViewPager)?.pageMargin = 0

        val commonNavigator = CommonNavigator(baseActivity)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.GRAY
                simplePagerTitleView.selectedColor = Color.BLACK
                simplePagerTitleView.text = mTitleDataList[index]
                // Tapping a title switches the ViewPager to that index, and the bind call below
                // then moves the indicator to match.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.ViewPager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = ConvertUtils.dp2px(30f).toFloat()
                indicator.roundRadius = ConvertUtils.dp2px(3f).toFloat()
                indicator.setColors(Color.parseColor("#0365FF"))
                // MODE_EXACTLY draws the line at the fixed lineWidth of 30dp, converted to pixels
                // above, rather than at the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.Indicator).navigator = commonNavigator
        // MagicIndicator 中使用 CommonNavigator 后, 设置每个分割的 divider
        val titleContainer = commonNavigator.titleContainer
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        titleContainer.gravity = Gravity.CENTER
        titleContainer.dividerPadding = ConvertUtils.dp2px(110f)
        // Binding forwards the ViewPager's scroll and selection events to the indicator, so the
        // line follows swipes.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.Indicator), requireView().findViewById<ViewPager?>(R.id.ViewPager))

        requireView().findViewById<ViewPager>(R.id.ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Page 1 is PriceFragment, where every view in the Group is hidden; they are shown
                // again on page 0.
                if (position == 1) {
                    requireView().findViewById<Group>(R.id.GuideGroup).visibility = View.GONE
                } else {
                    requireView().findViewById<Group>(R.id.GuideGroup).visibility = View.VISIBLE
                }
            }
        })

        // This jump runs after the page listener is registered, so opening with Guide.Price moves
        // from page 0 to page 1 without animation and onPageSelected hides GuideGroup. Any other
        // value keeps page 0.
        when (guide) {
            Guide.Price -> {
                requireView().findViewById<ViewPager>(R.id.ViewPager).setCurrentItem(1, false)
            }
            else -> Unit
        }

    }

    override fun onClick(v: View?) {
        // Only the Back view is handled; a null view or any other id does nothing.
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
        }
    }
}
