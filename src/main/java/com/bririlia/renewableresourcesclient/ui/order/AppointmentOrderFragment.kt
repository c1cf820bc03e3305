/*
 * Shows the logged-in user's appointment orders as a paged list, optionally filtered to one
 * year-month chosen in a picker. Full reloads can come from a login change, an RxBus
 * "RefreshAppointmentOrder" event, pull-to-refresh or the first setup in initParam. Each of these
 * clears queryTime and resets the month label to all months. The presenter fetches the data and
 * reports back through showOrderList, emptyData, loadAllOrderList and refreshFinish, while this
 * fragment owns the adapter's list and its load-more state. The login listener is registered once
 * the view exists, and it is removed together with the RxBus subscription in onDestroy.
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
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderList
import com.bririlia.renewableresourcesclient.ui.login.LoginActivity
import com.bririlia.renewableresourcesclient.ui.order.adapter.AppointmentOrderAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.AppointmentOrderPresenter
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

class AppointmentOrderFragment : BaseFragment(), ILoginStateListener,
    OrderContract.AppointmentOrderView.View, View.OnClickListener {

    /**
     * When no listener was set through newInstance, the getter falls back to the parent fragment
     * if that parent implements the interaction interface.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener
    private var presenter: OrderContract.AppointmentOrderView.Presenter? = null
    /**
     * A null or empty value means all months. Otherwise it holds the picked month formatted by
     * format, and it decides how load-more behaves.
     */
    private var queryTime: String? = null
    private val list by lazy { ArrayList<AppointmentOrderList>() }
    private val adapter by lazy {
        AppointmentOrderAdapter(R.layout.adapter_appointment_order_list, list)
    }
    /**
     * Turns a picked date into the year-month string that is sent to the presenter as the month
     * filter.
     */
    private val format = SimpleDateFormat("yyyy-MM")


    companion object {
        fun newInstance(listener: OnFragmentInteractionListener): AppointmentOrderFragment {
            val args = Bundle()
            val fragment = AppointmentOrderFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 登录状态变化
     */
    override fun stateChange(isLogin: Boolean) {
        //状态改变
        if (isLogin) {
            presenter?.getOrderList()
            queryTime = null
            requireView().findViewById<TextView>(R.id.MonthText)?.text = "全部月份"
        } else {
            // On logout the shown orders are cleared and no request is made.
            adapter.replaceData(ArrayList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(AppointmentOrderPresenter(this))
        }

        // The subscription is tied to this instance and released in onDestroy. Events are ignored
        // while logged out.
        RxBus.getDefault()
            .subscribe(this, "RefreshAppointmentOrder", object : RxBus.Callback<String>() {
                override fun onEvent(Messege: String?) {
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
        LoginStateListener.register(this)
    }

    override fun getLayout(): Int = R.layout.fragment_order_appointment

    override fun onDestroy() {
        super.onDestroy()
        LoginStateListener.unRegister(this)
        RxBus.getDefault().unregister(this)
    }

    override fun initParam() {
        requireView().findViewById<Layer>(R.id.MonthLayer).setOnClickListener(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)
            .setOnRefreshListener { it ->
                if (LoginStateListener.isLogin()) {
                    val bundle = Bundle()
                    // The host is told about the refresh through the "action" = "refresh" bundle
                    // before the list is reloaded.
                    bundle.putString("action", "refresh")
                    listener?.onFragmentInteraction(bundle)
                    presenter?.getOrderList()
                    queryTime = null
                    requireView().findViewById<TextView>(R.id.MonthText).text = "全部月份"
                } else {
                    ToastUtils.showLong("请先登录再查找预约订单")
                    // No request is started here, so the refresh indicator is closed at once;
                    // otherwise it would keep spinning.
                    it.finishRefresh(true)
                    // 跳转登录界面
                    val intent = Intent(baseActivity, LoginActivity::class.java)
                    baseActivity.startActivity(intent)
                    baseActivity.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                }
            }

        requireView().findViewById<RecyclerView>(R.id.List).run {
            layoutManager = LinearLayoutManager(baseActivity)
        }

        adapter.run {
            setOnItemClickListener { _, _, position ->
                val data = adapter[position]
                // Opens the detail screen for the tapped order, passing its id, which may be null.
                baseActivity.start(AppointmentOrderDetailsFragment.newInstance(data?.id))
            }

            loadMoreModule?.setOnLoadMoreListener {
                // The id of the last loaded order serves as the paging cursor. With a month
                // selected, no next page is requested and loading is ended at once through
                // loadAllOrderList.
                val id = adapter.data[adapter.data.size - 1]?.id
                if (TextUtils.isEmpty(queryTime)) {
                    presenter?.getOrderList(id, queryTime)
                } else {
                    loadAllOrderList()
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.List).run {
            // The adapter is attached only after its click and load-more listeners are set up.
            adapter = this@AppointmentOrderFragment.adapter
        }
        presenter?.getOrderList()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.MonthLayer -> pickTime()
        }
    }

    private fun pickTime() {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // A null date shows an error toast. Otherwise the filter and the label are updated and the
        // first page for that month is requested with a null cursor.
        val builder = TimePickerBuilder(baseActivity, OnTimeSelectListener { date, _ ->
            if (date != null) {
                queryTime = format.format(date)

                val saleCalendar = Calendar.getInstance()
                saleCalendar.time = date

                // Calendar.MONTH counts from zero, so a month index of 4 is shown as "5月".
                requireView().findViewById<TextView>(R.id.MonthText)?.text =
                    "${saleCalendar.get(Calendar.MONTH) + 1}月"

                presenter?.getOrderList(null, format.format(date))
            } else {
                ToastUtils.showLong("获取日期失败")
            }
        })
        builder
            .setOutSideCancelable(false)
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("日期选择")
            .setRangDate(null, calendar)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setOutSideCancelable(false)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true)
            .isCyclic(false)
            .isDialog(false)
            .build()
            .show()
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    override fun showOrderList(orderList: MutableList<AppointmentOrderList>?, isMore: Boolean) {
        // A page marked isMore is appended, and the !! throws if the list is null. Any other
        // result replaces the list and hides the empty-state group.
        if (isMore) {
            adapter.addData(orderList!!)
        } else {
            requireView().findViewById<Group>(R.id.Group)?.visibility = View.INVISIBLE
            adapter.setNewData(orderList)
        }

        adapter.loadMoreModule?.loadMoreComplete()
    }

    override fun loadMoreOrderListError(code: Int, message: String) {
        super.loadMoreOrderListError(code, message)
        adapter.loadMoreModule?.loadMoreFail()
    }

    override fun loadAllOrderList() {
        // Lists of at least 7 items end with a visible end-of-list view, and shorter lists hide
        // it. For example, with 5 loaded items loadMoreEnd(true) is called, so no end view is
        // shown.
        if (adapter.data.size >= 7) {
            adapter.loadMoreModule?.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule?.loadMoreEnd(true)
        }
    }

    /**
     * Presenter streams bound through this transformer end when the view is destroyed, so no
     * callback can call requireView after that.
     */
    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun setPresenter(presenter: OrderContract.AppointmentOrderView.Presenter) {
        this.presenter = presenter
    }

    override fun emptyData() {
        // Clears the list and shows the empty-state group, which is the reverse of what a
        // replacing showOrderList does.
        adapter.replaceData(ArrayList())
        requireView().findViewById<Group>(R.id.Group)?.visibility = View.VISIBLE
    }

    override fun refreshFinish(isSucceed: Boolean) {
        // The indicator is finished only while a pull-to-refresh is running, so results from
        // load-more or a month pick leave it alone.
        if (requireView().findViewById<SmartRefreshLayout>(R.id.Refresh)?.state == RefreshState.Refreshing) {
            requireView().findViewById<SmartRefreshLayout>(R.id.Refresh).finishRefresh(isSucceed)
        }
    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }
}
