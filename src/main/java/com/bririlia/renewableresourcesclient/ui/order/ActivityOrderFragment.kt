/*
 * Shows the signed-in user's activity orders in a pull-to-refresh list that pages as it scrolls,
 * with a year-month picker that filters the list by month. The fragment is the contract's View.
 * The presenter created in onCreate fetches pages and calls back into showOrderList, emptyData,
 * loadAllOrderList and refreshFinish. queryTime holds the chosen month as "yyyy-MM", or null for
 * all months. Each pull-to-refresh, login, or "RefreshAppointmentOrder" bus event while logged in
 * reloads the first unfiltered page, clears queryTime and resets the label to all months.
 */
package com.bririlia.renewableresourcesclient.ui.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.ILoginStateListener
import com.bririlia.renewableresourcesclient.LoginStateListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.ActivityOrderList
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.order.adapter.ActivityOrderAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.ActivityOrderPresenter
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

class ActivityOrderFragment :
    BaseFragment(),
    ILoginStateListener,
    OrderContract.ActivityOrderView.View,
    View.OnClickListener {

    private var presenter: OrderContract.ActivityOrderView.Presenter? = null

    /**
     * When the backing field is null, the getter falls back to the parent fragment cast to the
     * interaction listener, or null if the parent does not implement it.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener

    /**
     * This lazily created list is the backing list the adapter starts with.
     */
    private val list by lazy {
        ArrayList<ActivityOrderList>()
    }

    private val adapter by lazy {
        ActivityOrderAdapter(R.layout.adapter_order_activity_list, list)
    }
    /**
     * Produces the month key sent to the presenter; a date in month 3 formats as its four-digit
     * year followed by "-03".
     */
    private val format = SimpleDateFormat("yyyy-MM")
    /**
     * Null or empty means no month filter. Load-more paging only continues while it is empty.
     */
    private var queryTime: String? = null

    companion object {
        /**
         * The listener is stored directly on the instance, and the arguments bundle is left empty.
         */
        fun newInstance(listener: OnFragmentInteractionListener): ActivityOrderFragment {
            val fragment = ActivityOrderFragment()
            val args = Bundle()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On login, loads the first unfiltered page and resets the month label. On logout, the adapter
     * is emptied so no previous user's orders stay visible.
     */
    override fun stateChange(isLogin: Boolean) {
        if (isLogin) {
            presenter?.getOrderList()
            queryTime = null
            requireView().findViewById<TextView>(R.id.MonthText)?.text = "全部月份"
        } else adapter.replaceData(ArrayList())
    }

    override fun requestError(code: Int, message: String) {
        super<OrderContract.ActivityOrderView.View>.requestError(code, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created only if none was injected beforehand, and it receives this
        // fragment as its view.
        if (presenter == null) setPresenter(ActivityOrderPresenter(this))
        // Other screens can post this tag to force a reload. It is ignored while logged out.
        RxBus.getDefault().subscribe(this, "RefreshAppointmentOrder", object : RxBus.Callback<String>() {
            override fun onEvent(t: String?) {
                if (LoginStateListener.isLogin()) {
                    presenter?.getOrderList()
                    queryTime = null
                    requireView().findViewById<TextView>(R.id.MonthText)?.text = "全部月份"
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens here, but unregistration happens in onDestroy, together with the
        // bus subscription made in onCreate.
        LoginStateListener.register(this)
    }

    override fun

            onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
        RxBus.getDefault().unregister(this)
    }

    /**
     * Wires the month picker, pull-to-refresh, the layout manager, load-more and the adapter, then
     * requests the first page.
     */
    override fun initParam() {
        requireView().findViewById<Layer>(R.id.MonthLayer).setOnClickListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)
            .setOnRefreshListener {
                // When logged out, the refresh is finished at once so the spinner stops, and the
                // login screen opens instead of loading orders.
                if (!LoginStateListener.isLogin()) {
                    ToastUtils.showLong("请先登录再查找预约订单")
                    it.finishRefresh(true)
                    baseActivity.startActivity(Intent(baseActivity, LoginActivity::class.java))
                    baseActivity.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                    return@setOnRefreshListener
                }
                // Tells the host, through the bundle key "action" with value "refresh", that a
                // refresh happened.
                val bundle = Bundle()
                bundle.putString("action", "refresh")
                listener?.onFragmentInteraction(bundle)
                presenter?.getOrderList()
                queryTime = null
                requireView().findViewById<TextView>(R.id.MonthText).text = "全部月份"
            }
        requireView().findViewById<RecyclerView>(R.id.List).layoutManager =
            LinearLayoutManager(baseActivity)
        adapter.loadMoreModule?.setOnLoadMoreListener {
            // The id of the last loaded order serves as the paging cursor for the next page.
            val id = adapter.data[adapter.data.size - 1]?.id
            // Without a month filter, the next page after that id is fetched. With a filter,
            // loading is ended instead, so filtered results show only the first page returned.
            if (TextUtils.isEmpty(queryTime)) presenter?.getOrderList(id, queryTime)
            else loadAllOrderList()
        }
        requireView().findViewById<RecyclerView>(R.id.List).adapter = adapter
        presenter?.getOrderList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.MonthLayer -> {
                pickTime()
            }
        }
    }

    private fun pickTime() {
        // This is the upper bound of the picker range (no lower bound is set), so months after the
        // current one cannot be chosen.
        val selectDate = Calendar.getInstance()//系统当前时间
        selectDate.time = Date()
        val pvTime = TimePickerBuilder(baseActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                val calendar = Calendar.getInstance()
                if (date != null) {
                    queryTime = format.format(date)
                    calendar.time = date
                    // Calendar.MONTH is zero-based: a March date gives 2, so the label reads "3月".
                    requireView().findViewById<TextView>(R.id.MonthText).text =
                        (calendar.get(Calendar.MONTH) + 1).toString() + "月"
                    // A null cursor requests the first page for the chosen month, replacing the
                    // current list.
                    presenter?.getOrderList(null, format.format(date))
                } else
                    ToastUtils.showLong("获取日期失败")
            }
        })
            .setOutSideCancelable(false)
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("日期选择")
            .setRangDate(null, selectDate)
            .setTitleColor(Color.BLACK)//标题文字颜色
            .setSubmitColor(Color.BLUE)//确定按钮文字颜色
            .setCancelColor(Color.BLUE)//取消按钮文字颜色
            .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isCyclic(false) //是否循环滚动
            .isDialog(false) //是否显示为对话框样式
            .build()
        pvTime.show()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_activity
    }

    /**
     * Intentionally empty: no loading indicator is shown.
     */
    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun setPresenter(presenter: OrderContract.ActivityOrderView.Presenter) {
        this.presenter = presenter
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams composed with this transformer stop at DESTROY_VIEW, so presenter results do not
        // arrive after the view is gone.
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * Clears the list and makes the Group view visible.
     */
    override fun emptyData() {
        adapter.replaceData(ArrayList())
        requireView().findViewById<Group?>(R.id.Group)?.visibility = View.VISIBLE
    }

    /**
     * If isMore is true, the page is appended. Otherwise the list is replaced and the Group view
     * is hidden. Either way, the load-more footer is reset to idle.
     */
    override fun showOrderList(orderList: MutableList<ActivityOrderList>?, isMore: Boolean) {
        if (isMore) adapter.addData(orderList!!)
        else {
            requireView().findViewById<Group>(R.id.Group)?.visibility = View.INVISIBLE
            adapter.setNewData(orderList)
        }
        adapter.loadMoreModule?.loadMoreComplete()
    }

    /**
     * Runs the default error handling, then puts the footer into its failed state.
     */
    override fun loadMoreOrderListError(code: Int, message: String) {
        super<OrderContract.ActivityOrderView.View>.loadMoreOrderListError(code, message)
        adapter.loadMoreModule?.loadMoreFail()
    }

    override fun loadAllOrderList() {
        // Marks the end of data. With fewer than 5 items, passing true hides the end footer (for
        // example, 3 items show no footer, while 5 items show it).
        if (adapter.data.size >= 5) adapter.loadMoreModule?.loadMoreEnd()
        else adapter.loadMoreModule?.loadMoreEnd(true)
    }

    override fun refreshFinish(isSucceed: Boolean) {
        // The refresh layout is finished only while it is actually refreshing, so callbacks from
        // load-more or month queries leave it alone.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)?.state ==
            RefreshState.Refreshing
        ) {
            requireView().findViewById<SmartRefreshLayout>(R.id.Refresh).finishRefresh(isSucceed)
        }
    }

}
