/*
 * Shows one appointment order's details and lets the user act on it. newInstance stores the order
 * id in the arguments, onCreate attaches an AppointmentOrderDetailsPresenter, and initParam wires
 * the click listeners and the goods list before asking the presenter for the details. The
 * presenter reports back through the view callbacks: showOrderDetails caches the order, fills the
 * address, number and goods list, and picks the action for the single action button from the
 * status code; cancelOrderSucceed announces the change on RxBus and leaves. onClick reads the
 * cached order and action, so until details arrive the action button does nothing and the location
 * link only shows a failure toast.
 */
package com.bririlia.renewableresourcesclient.ui.order

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.LatLng
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderDetails
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentOrderGoods
import com.bririlia.renewableresourcesclient.enums.OrderEnum
import com.bririlia.renewableresourcesclient.ui.common.CommonMapFragment
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.order.adapter.AppointmentOrderDetailsAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.AppointmentOrderDetailsPresenter
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class AppointmentOrderDetailsFragment : BaseFragment(), OrderContract.AppointmentDetailsView.View, View.OnClickListener {

    companion object {
        /**
         * Requires a non-null id: the !! throws NullPointerException on null before any fragment
         * is built. The id is read back through the orderId delegate under the same "id" key.
         */
        fun newInstance(id: Long?): AppointmentOrderDetailsFragment {
            val args = Bundle()
            args.putLong("id", id!!)
            val fragment = AppointmentOrderDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stored by setPresenter and null until onCreate runs; every call on it uses ?. so nothing is
     * sent while it is null.
     */
    private var presenter: OrderContract.AppointmentDetailsView.Presenter? = null

    /**
     * Chosen by showOrderDetails from the order status and read by the action-button click. It is
     * null before details arrive or for an unknown status, and then the click does nothing.
     */
    private var action: OrderEnum? = null

    /**
     * Last order handed to showOrderDetails; the location click takes its coordinates from here.
     */
    private var orderDetails: AppointmentOrderDetails? = null

    private val orderId: Long? by bindArgument("id")
    /**
     * Initial backing list for the adapter; showOrderDetails hands the adapter a new list through
     * setNewData rather than filling this one.
     */
    private val list: MutableList<AppointmentOrderGoods> by lazy { mutableListOf<AppointmentOrderGoods>() }
    private val adapter: AppointmentOrderDetailsAdapter by lazy {
        AppointmentOrderDetailsAdapter(R.layout.adapter_order_appointment_details, list)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_appointment_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds a presenter only if none is set yet, then stores it through setPresenter.
        if (presenter == null) {
            setPresenter(AppointmentOrderDetailsPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun initParam() {
        // requireView throws if the view does not exist yet, so this setup must run after the view
        // is created.
        requireView().findViewById<Layer>(R.id.ContactLayer).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ActionButton).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.LocationAddress).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        // 列表
        requireView().findViewById<RecyclerViewForScrollView>(R.id.List).layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerViewForScrollView>(R.id.List).adapter = adapter

        // orderId is null when the argument is absent, and it is passed on unchanged.
        presenter?.getOrderDetails(orderId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ContactLayer -> {
                call("4001234567")
            }
            R.id.LocationAddress -> {
                // Both coordinates must be present; with either one missing the user gets a
                // failure toast instead of the map screen.
                if (orderDetails != null && orderDetails?.latitudes != null && orderDetails?.longitude != null) {
                    baseActivity.start(CommonMapFragment.newInstance(LatLng(orderDetails?.latitudes!!, orderDetails?.longitude!!)))
                } else {
                    ToastUtils.showLong("获取位置信息失败")
                }
            }
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.ActionButton -> {
                when (action) {
                    OrderEnum.ORDER_AGAIN -> {
                        // newInstance takes no arguments, so nothing from this order is handed to
                        // the reservation screen.
                        baseActivity.startWithPop(ReservationFragment.newInstance())
                    }
                    OrderEnum.CANCEL_ORDER -> {
                        // A successful cancel comes back through cancelOrderSucceed.
                        presenter?.cancelOrder(orderId)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * 拨打电话
     */
    private fun call(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun cancelOrderSucceed() {
        ToastUtils.showLong("订单取消成功")
        // Posts an empty payload under the tag "RefreshAppointmentOrder" on the default bus, so
        // subscribers to that tag can refresh before this screen closes.
        RxBus.getDefault().post("", "RefreshAppointmentOrder")
        baseActivity.onBackPressed()
    }

    override fun showOrderDetails(orderDetails: AppointmentOrderDetails?) {
        this.orderDetails = orderDetails

        // Shows the automatic address followed by the detail in parentheses: autoAddress "A" and
        // detailAddress "B" give "A(B)". A null part is printed as the text null.
        requireView().findViewById<TextView>(R.id.Address)?.text = "${orderDetails?.autoAddress}(${orderDetails?.detailAddress})"
        requireView().findViewById<TextView>(R.id.Number).text = "${orderDetails?.id}"

        // Hands the adapter a copy of the goods, or an empty list when the order or its goods are
        // null.
        adapter.setNewData(orderDetails?.goods?.toMutableList() ?: mutableListOf())

        // Statuses 0 and 1 enable cancellation with an orange state label. Statuses 2, 3 and 4
        // enable ordering again with a grey label. Any other value, including a null order,
        // disables and hides the button and shows a red label.
        when (orderDetails?.status) {
            0 -> {
                action = OrderEnum.CANCEL_ORDER
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ActionButton).text = "取消订单"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#F17A00"))
                requireView().findViewById<TextView>(R.id.State)?.text = "待接单"
            }
            1 -> {
                action = OrderEnum.CANCEL_ORDER
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ActionButton).text = "取消订单"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#F17A00"))
                requireView().findViewById<TextView>(R.id.State)?.text = "待上门"
            }
            3 -> {
                action = OrderEnum.ORDER_AGAIN
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ActionButton).text = "再次下单"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#787878"))
                requireView().findViewById<TextView>(R.id.State)?.text = "已回收"
            }
            2 -> {
                action = OrderEnum.ORDER_AGAIN
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ActionButton).text = "再次下单"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#787878"))
                requireView().findViewById<TextView>(R.id.State)?.text = "已作废"
            }
            4 -> {
                action = OrderEnum.ORDER_AGAIN
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = true
                requireView().findViewById<TextView>(R.id.ActionButton).text = "再次下单"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#787878"))
                requireView().findViewById<TextView>(R.id.State)?.text = "已开票"
            }
            else -> {
                action = null
                requireView().findViewById<TextView>(R.id.ActionButton).isEnabled = false
                requireView().findViewById<TextView>(R.id.ActionButton).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.ActionButton).text = "订单异常"
                requireView().findViewById<TextView>(R.id.State)?.setTextColor(Color.parseColor("#FF4A26"))
                requireView().findViewById<TextView>(R.id.State)?.text = "订单异常"
            }
        }
    }

    //region 通用

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams bound with this transformer end when the fragment's view is destroyed, not when
        // the fragment itself is.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun emptyData() {

    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            // The dialog is shown on the host activity, and the dismiss call takes no activity.
            LoadingDarkDialog.show(baseActivity)
        } else {
            LoadingDarkDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: OrderContract.AppointmentDetailsView.Presenter) {
        this.presenter = presenter
    }

    //endregion
}
