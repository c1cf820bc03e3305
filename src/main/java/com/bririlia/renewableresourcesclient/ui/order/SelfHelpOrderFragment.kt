/*
 * Shows the signed-in user's self-help orders in a pull-to-refresh, paged list, with an optional
 * filter by month. A presenter loads the orders and calls back into the view methods here, which
 * fill the adapter, show or hide the empty-state group, and finish refresh or paging. Login
 * changes, a "HomeLocation" RxBus event and pull-to-refresh each reload the first page and clear
 * the month filter. Paging continues from the last item's id only while no month is chosen.
 */
package com.bririlia.renewableresourcesclient.ui.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.ILoginStateListener
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderList
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.order.adapter.SelfHelpOrderAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.SelfHelpOrderPresenter
import com.bririlia.renewableresourcesclient.utils.get
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SelfHelpOrderFragment : BaseFragment(), OrderContract.SelfHelpOrderView.View,
    ILoginStateListener, View.OnClickListener {
    /**
     * Set by newInstance; while it is null, the getter falls back to the parent fragment if that
     * fragment implements the interaction interface.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener
    private var presenter: OrderContract.SelfHelpOrderView.Presenter? = null
    /**
     * Backing list that the lazily built adapter wraps.
     */
    private val listSelfHelp: MutableList<SelfHelpOrderList> by lazy { ArrayList() }
    private val adapterSelfHelp: SelfHelpOrderAdapter by lazy {
        SelfHelpOrderAdapter(R.layout.adapter_order_self_list, listSelfHelp)
    }

    /**
     * Lets a presenter be set from outside; onCreate creates one only when none has been set.
     */
    override fun setPresenter(presenter: OrderContract.SelfHelpOrderView.Presenter) {
        this.presenter = presenter
    }

    companion object {
        fun newInstance(listener: OnFragmentInteractionListener): SelfHelpOrderFragment {
            val fragment = SelfHelpOrderFragment()
            fragment.listener = listener
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_self_help
    }

    override fun requestError(code: Int, message: String) {
        super<OrderContract.SelfHelpOrderView.View>.requestError(code, message)
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    /**
     * Called by LoginStateListener. Logging in reloads the first page, drops the month filter and
     * resets the month label to its default text; logging out empties the list.
     */
    override fun stateChange(isLogin: Boolean) {
        if (isLogin) {
            presenter?.getOrderList()
            queryTime = null
            requireView().findViewById<TextView>(R.id.MonthText)?.text = "全部月份"
        } else {
            adapterSelfHelp.replaceData(ArrayList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(SelfHelpOrderPresenter(this))
        }
        // Reloads like a login change, but only while logged in. The subscription is removed in
        // onDestroy.
        RxBus.getDefault().subscribe(this, "HomeLocation", object : RxBus.Callback<String>() {
            override fun onEvent(event: String?) {
                if (LoginStateListener.isLogin) {
                    presenter?.getOrderList()
                    queryTime = null
                    requireView().findViewById<TextView>(R.id.MonthText)?.text = "全部月份"
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once the view exists because stateChange calls requireView().
        LoginStateListener.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
        RxBus.getDefault().unregister(this)
    }

    override fun initParam() {
        requireView().findViewById<Layer>(R.id.MonthLayer).setOnClickListener(this)
        // When logged in, the parent is told a refresh happened and the unfiltered first page is
        // reloaded. refreshFinish ends the spinner later. When logged out, the spinner is stopped
        // right away and the login screen opens.
        requireView().findViewById<SmartRefreshLayout>(R.id.Refresh).setOnRefreshListener {
            if (LoginStateListener.isLogin) {
                val bundle = Bundle()
                bundle.putString("action", "refresh")
                listener?.onFragmentInteraction(bundle)
                presenter?.getOrderList()
                queryTime = null
                requireView().findViewById<TextView>(R.id.MonthText).text = "全部月份"
            } else {
                ToastUtils.showLong("请先登录再查找预约订单")
                it.finishRefresh(true)
                val intent = Intent(baseActivity, LoginActivity::class.java)
                baseActivity.startActivity(intent)
                baseActivity.overridePendingTransition(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
                )
            }
        }

        requireView().findViewById<RecyclerView>(R.id.List).layoutManager =
            LinearLayoutManager(baseActivity)
        adapterSelfHelp.setOnItemClickListener { adapter, view, position ->
            val itemData: SelfHelpOrderList? = adapterSelfHelp[position]

            // Opens the details screen with the tapped order's id, or with null if no item is at
            // that position.
            baseActivity.start(SelfHelpOrderDetailsFragment.newInstance(itemData?.id))
        }
        adapterSelfHelp.loadMoreModule?.setOnLoadMoreListener {
            // Page onward from the id of the last loaded order
            val id: Long? = adapterSelfHelp.data[adapterSelfHelp.data.size - 1]?.id
            // Paging continues only while no month filter is set; once a month is picked,
            // scrolling to the end sends no further request and ends paging.
            if (queryTime.isNullOrEmpty()) {
                presenter?.getOrderList(id, queryTime)
            } else {
                loadAllOrderList()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.List).adapter = adapterSelfHelp
        // Loads the first, unfiltered page as soon as the list is set up.
        presenter?.getOrderList()
    }

    /**
     * Month filter in "yyyy-MM" form. Null or empty means all months, and paging is allowed only
     * then.
     */
    private var queryTime: String? = null
    /**
     * Only the month selector is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.MonthLayer -> {
                pickTime()
            }
        }
    }

    private fun pickTime() {
        // 初始化系统时间
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // The range ends at the current time, so no future month can be chosen. The type flags
        // show only the year and month wheels.
        val pvTime: TimePickerView =
            TimePickerBuilder(
                baseActivity,
                OnTimeSelectListener { date, v ->
                    if (date != null) {
                        // Calendar.MONTH is zero-based, so a March date (index 2) shows 3 on the
                        // label. The order list is then requested from the start for that month.
                        queryTime = format.format(date)
                        val mCalendar = Calendar.getInstance()
                        mCalendar.time = date
                        requireView().findViewById<TextView>(R.id.MonthText).text =
                            (mCalendar.get(Calendar.MONTH) + 1).toString() + "月"
                        presenter?.getOrderList(null, format.format(date))
                    } else {
                        ToastUtils.showLong("获取日期失败")
                    }
                })
                .setOutSideCancelable(false)
                .setContentTextSize(18)
                .setTitleSize(20)
                .setRangDate(null, calendar)
                .setTitleText("日期选择")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setOutSideCancelable(false)
                .setType(
                    booleanArrayOf(
                        true,
                        true,
                        false,
                        false,
                        false,
                        false
                    )
                )
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isCyclic(false)
                .isDialog(false)
                .build()
        pvTime.show()
    }

    /**
     * Uses the default locale, and both queryTime and the month request use this pattern.
     */
    private val format = SimpleDateFormat("yyyy-MM")
    /**
     * If isMore is true, the page is appended and orderList must not be null. Otherwise the list
     * is replaced and the empty-state group is hidden. In both cases the load-more state is reset
     * so the next scroll to the end can trigger again.
     */
    override fun showOrderList(orderList: MutableList<SelfHelpOrderList>?, isMore: Boolean) {
        if (isMore) {
            adapterSelfHelp?.addData(orderList!!)
        } else {
            requireView().findViewById<Group>(R.id.Group)?.visibility = View.INVISIBLE
            adapterSelfHelp?.setNewData(orderList)
        }
        adapterSelfHelp?.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Runs the interface's default error handling, then marks the load-more footer as failed so
     * the user can retry.
     */
    override fun loadMoreOrderListError(code: Int, message: String) {
        super<OrderContract.SelfHelpOrderView.View>.loadMoreOrderListError(code, message)
        adapterSelfHelp.loadMoreModule?.loadMoreFail()
    }

    /**
     * Ends paging. With 5 or more items the end footer stays visible. With fewer (for example 3),
     * loadMoreEnd(true) hides it, as this adapter library does when passed true.
     */
    override fun loadAllOrderList() {
        if (adapterSelfHelp.data.size >= 5) {
            adapterSelfHelp.loadMoreModule?.loadMoreEnd()
        } else {
            adapterSelfHelp.loadMoreModule?.loadMoreEnd(true)
        }
    }

    /**
     * Subscriptions that use this transformer are disposed when the view is destroyed, not when
     * the fragment is.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * Clears the adapter and shows the empty-state group.
     */
    override fun emptyData() {
        adapterSelfHelp?.replaceData(ArrayList())
        if (requireView().findViewById<Group>(R.id.Group) != null) {
            requireView().findViewById<Group>(R.id.Group)?.visibility = View.VISIBLE
        }
    }

    override fun refreshFinish(isSucceed: Boolean) {
        // Calls finishRefresh only while a pull-down is in progress.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)?.state == RefreshState.Refreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)?.finishRefresh(isSucceed)
        }
    }
}
