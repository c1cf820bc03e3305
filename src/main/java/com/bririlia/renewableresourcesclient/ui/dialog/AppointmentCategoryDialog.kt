/*
 * Shows a dialog with one tab per appointment category, each tab holding an
 * AppointmentCategoryFragment built from that category, and a MagicIndicator title strip tied to a
 * ViewPager. The category list and listener reach the dialog through newInstance, which assigns
 * them straight to fields. initParam fills the title and page lists in one loop, so the title at
 * index i and the page at index i describe the same category. The dialog passes itself to every
 * page as its listener. Whenever a page reports an interaction, the summary line is rebuilt from
 * the selection flags in the nested category tree. The confirm button forwards an empty Bundle to
 * the outer listener and then dismisses the dialog.
 */
package com.bririlia.renewableresourcesclient.ui.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ConvertUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.ui.home.adapter.FragmentAdapter
import com.bririlia.renewableresourcesclient.view.BaseDialogFragment
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class AppointmentCategoryDialog : BaseDialogFragment(), View.OnClickListener,
    OnFragmentInteractionListener {

    /**
     * Category tree read at three levels (category, its children, their children); the innermost
     * level supplies isSelect and weight for the summary.
     */
    private var categoryList: MutableList<AppointmentCategory>? = null
    private var fragmentAdapter: FragmentAdapter? = null
    /**
     * Filled together with mTitleDataList, one entry per category, which keeps titles and pages
     * aligned by index.
     */
    private var fragments: MutableList<Fragment>? = ArrayList()
    private var mTitleDataList: MutableList<String>? = ArrayList()
    /**
     * Outer listener; it only ever receives an empty Bundle, from the confirm button.
     */
    private var listener: OnFragmentInteractionListener? = null

    companion object {
        fun newInstance(
            categoryList: MutableList<AppointmentCategory>?,
            listener: OnFragmentInteractionListener?
        ): AppointmentCategoryDialog {
            // The bundle carries nothing; all state is set on the instance's fields in apply.
            val args = Bundle()
            val fragment = AppointmentCategoryDialog().apply {
                this.categoryList = categoryList
                this.listener = listener
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.dialog_appointment_category
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置style
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialogStyleBottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Full-width bottom sheet that is not cancelled by touching outside
        val window: Window? = dialog?.window
        dialog?.setCanceledOnTouchOutside(false)
        val params = window?.attributes
        params!!.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        window.setGravity(Gravity.BOTTOM)
    }

    /**
     * The page list is cleared before its reference is dropped, so the list itself is emptied as
     * well as released.
     */
    override fun onDestroy() {
        super.onDestroy()
        fragmentAdapter = null
        fragments?.clear()
        fragments = null
        listener = null
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Fork).setOnClickListener(this)
        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap sends one Bundle and dismisses once.
        requireView().findViewById<TextView>(R.id.SureButton).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                listener?.onFragmentInteraction(Bundle())
                dismiss()
            }

        // A null or empty list adds no tabs; it.name!! throws for a category whose name is null.
        categoryList?.let { its ->
            if (its.size > 0) {
                its.forEach {
                    mTitleDataList?.add(it.name!!)
                    fragments?.add(
                        AppointmentCategoryFragment.newInstance(it, this@AppointmentCategoryDialog)
                    )
                }
            }
        }

        fragmentAdapter = FragmentAdapter(
            childFragmentManager,
            fragments
        )
        // The adapter is assigned only when the pager has none, so a pager that already holds one
        // keeps it.
        if (requireView().findViewById<ViewPager>(R.id.Pager)?.adapter == null) {
            requireView().findViewById<ViewPager>(R.id.Pager)?.adapter = fragmentAdapter
        }
        requireView().findViewById<ViewPager>(R.id.Pager)?.pageMargin = 0
        // Keeps every page alive: with 4 categories the limit is 4, so no page is torn down while
        // swiping; 6 is used only when categoryList is null.
        requireView().findViewById<ViewPager>(R.id.Pager)?.offscreenPageLimit =
            categoryList?.size ?: 6
        val commonNavigator = CommonNavigator(baseActivity)
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.isAdjustMode = true
        //设置适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleDataList?.size ?: 0
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor =
                    Color.parseColor("#787878")
                colorTransitionPagerTitleView.selectedColor = Color.BLACK
                colorTransitionPagerTitleView.paint.isFakeBoldText = true
                // The navigator asks only for indexes below getCount, which is the size of this
                // list, so get(index) stays in range.
                colorTransitionPagerTitleView.text = mTitleDataList?.get(index)
                // Tapping a title moves the pager to the page with the same index.
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.Pager)?.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = ConvertUtils.dp2px(28f).toFloat()
                indicator.roundRadius = ConvertUtils.dp2px(4f).toFloat()
                indicator.setColors(Color.parseColor("#0365FF"))
                // MODE_EXACTLY draws the line at the fixed 28dp lineWidth instead of the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.Indicator)?.navigator =
            commonNavigator
        // Links pager scrolling and selection to the indicator so the highlighted title follows
        // the visible page.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.Indicator),
            requireView().findViewById(R.id.Pager)
        )

        // Example: a category whose child "Iron" has weights 5 (selected) and 10 (not selected)
        // yields "已选择：Iron(5)、". Each selected weight appends name(weight) followed by 、,
        // including after the last one. The isNotEmpty()!! checks throw when a children list is
        // null.
        if (!categoryList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.Summarize)?.text = "已选择：${
                StringBuilder().apply {
                    categoryList!!.forEach {
                        if (it.children?.isNotEmpty()!!) {
                            it.children!!.forEach { its ->
                                if (its.children?.isNotEmpty()!!) {
                                    its.children?.forEach { weight ->
                                        if (weight.isSelect == true) {
                                            append("${its.name}(${weight.weight})、")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.toString()
            }"
        }
    }

    override fun onClick(v: View?) {
        // Only the Fork image is registered with this listener, so any other id falls through and
        // does nothing.
        when (v?.id) {
            R.id.Fork -> dismiss()
        }
    }

    /**
     * Called by each category page after a change; it ignores the bundle and repeats the summary
     * walk from initParam, so the text reflects the current isSelect flags.
     */
    override fun onFragmentInteraction(bundle: Bundle) {
        if (categoryList?.isNotEmpty()!!) {
            requireView().findViewById<TextView>(R.id.Summarize).text = "已选择：${
                StringBuilder().apply {
                    categoryList!!.forEach {
                        if (it.children?.isNotEmpty()!!) {
                            it.children!!.forEach { its ->
                                if (its.children?.isNotEmpty()!!) {
                                    its.children?.forEach { weight ->
                                        if (weight.isSelect == true) {
                                            append("${its.name}(${weight.weight})、")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.toString()
            }"
        }
    }
}
