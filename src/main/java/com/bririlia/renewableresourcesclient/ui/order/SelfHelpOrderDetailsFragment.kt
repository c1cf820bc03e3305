/*
 * Shows the details of one self-help order, looked up by id, and lets the user go back, dial a
 * contact number, or open a map at the order's coordinates. newInstance puts the id into the
 * arguments, onCreate attaches a SelfHelpOrderDetailsPresenter, and initParam wires the click
 * listeners and the list before asking the presenter for the order. When showOrderDetails is
 * called, it caches the order for later location clicks, fills the text fields, picks the status
 * label, colour and rejection visibility, and replaces the adapter rows with the order body. Rx
 * streams bound through bindLifecycle end when the view is destroyed.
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
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderContent
import com.bririlia.renewableresourcesclient.data.order.bean.SelfHelpOrderDetail
import com.bririlia.renewableresourcesclient.ui.common.CommonMapFragment
import com.bririlia.renewableresourcesclient.ui.order.adapter.OrderDetailsAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.SelfHelpOrderDetailsPresenter
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.bririlia.renewableresourcesclient.view.RecyclerViewForScrollView
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.helper.bindArgument
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import java.text.SimpleDateFormat

class SelfHelpOrderDetailsFragment : BaseFragment(), OrderContract.SelfHelpDetailsView.View,
    View.OnClickListener {
    companion object {
        fun newInstance(id: Long?) = SelfHelpOrderDetailsFragment().apply {
            arguments = Bundle().apply {
                // The id!! throws NullPointerException for a null id, so callers must pass a real
                // one; the "id" key is the one bindArgument reads below.
                putLong("id", id!!)
            }
        }
    }

    /**
     * Null until showOrderDetails runs, so a location click before then shows the failure toast.
     */
    private var orderDetails: SelfHelpOrderDetail? = null
    private var presenter: OrderContract.SelfHelpDetailsView.Presenter? = null
    /**
     * Starts empty; the adapter is built over this same lazily created list.
     */
    private val list: MutableList<SelfHelpOrderContent> by lazy {
        ArrayList<SelfHelpOrderContent>()
    }

    private val adapter: OrderDetailsAdapter by lazy {
        OrderDetailsAdapter(R.layout.adapter_order_details, list)
    }
    private val id: Long? by bindArgument("id")
    /**
     * Minute precision with no seconds, using the device's default time zone.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a presenter that setPresenter already stored and only creates one when none
        // exists.
        if (null == presenter)
            setPresenter(SelfHelpOrderDetailsPresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    /**
     * requireView throws IllegalStateException if this runs before the view exists.
     */
    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.LocationAddress)
            .setOnClickListener(this)
        requireView().findViewById<Layer>(R.id.ContactLayer).setOnClickListener(this)
        requireView().findViewById<RecyclerViewForScrollView>(R.id.List)
            .run {
                layoutManager = LinearLayoutManager(baseActivity)
                // The this@ qualifier is needed because inside run a bare adapter would resolve to
                // the RecyclerView's own adapter property.
                adapter = this@SelfHelpOrderDetailsFragment.adapter
            }

        // The id may be null here; it is passed on unchecked.
        presenter?.getOrderDetails(id)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.ContactLayer -> {
                call("4000000000")
            }
            R.id.LocationAddress -> {
                val latitude = orderDetails?.latitudes
                val longitude = orderDetails?.longitude
                // Both coordinates are needed for LatLng; if either is missing, only a toast is
                // shown and no map opens.
                if (latitude == null || longitude == null)
                    ToastUtils.showLong("获取位置信息失败")
                else
                    baseActivity.start(
                        CommonMapFragment.newInstance(
                            LatLng(
                                latitude,
                                longitude
                            )
                        )
                    )

            }
        }
    }

    private fun call(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call, so no
        // call permission is needed.
        Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).let {
            // NEW_TASK lets the dialer start as its own task.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(it)
        }
    }

    override fun showOrderDetails(orderDetails: SelfHelpOrderDetail?) {
        // Stored first so that the location click handler can read the coordinates later.
        this.orderDetails = orderDetails
        requireView().findViewById<TextView>(R.id.Address)?.text =
            orderDetails?.recyclebinName.toString()
        requireView().findViewById<TextView>(R.id.Time)?.text =
            format.format(orderDetails?.gmtCreate)
        requireView().findViewById<TextView>(R.id.Number)?.text =
            orderDetails?.id.toString()
        // Any exception from the score conversion is caught here, so a bad score only blanks the
        // total while the status and list below are still filled.
        try {
            requireView().findViewById<TextView>(R.id.Total)?.text =
                AmountUtils.changeF2Y(orderDetails?.score) + "币"
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }


        // 0 pending review, 1 approved, 2 partly approved, 4 rejected
        when (orderDetails?.status) {
            0 -> {
                requireView().findViewById<Group>(R.id.RejectionGroup).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.State)?.text = "待审核"
                requireView().findViewById<TextView>(R.id.State)
                    ?.setTextColor(Color.parseColor("#3c3c3c"))

            }
            1 -> {
                requireView().findViewById<Group>(R.id.RejectionGroup).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.State)?.text = "审核通过"
                requireView().findViewById<TextView>(R.id.State)
                    ?.setTextColor(Color.parseColor("#0365FF"))
            }
            2 -> {
                // The Group changes the visibility of every view it references at once.
                requireView().findViewById<Group>(R.id.RejectionGroup).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.Rejection).text =
                    orderDetails?.rejection
                requireView().findViewById<TextView>(R.id.State)?.text = "部分审核通过"
                requireView().findViewById<TextView>(R.id.State)
                    ?.setTextColor(Color.parseColor("#0365FF"))
            }
            4 -> {
                requireView().findViewById<Group>(R.id.RejectionGroup).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.Rejection).text =
                    orderDetails?.rejection
                requireView().findViewById<TextView>(R.id.State)?.text = "审核拒绝"
                requireView().findViewById<TextView>(R.id.State)
                    ?.setTextColor(Color.parseColor("#FC3756"))
            }
            else -> {
                // Any other code, including a null status or a null order, only hides the
                // rejection reason and leaves the State label's text and colour untouched.
                requireView().findViewById<Group>(R.id.RejectionGroup).visibility = View.GONE
            }

        }
        // A null body becomes an empty list, so the rows clear instead of keeping stale data;
        // toMutableList hands the adapter a separate list.
        val data = orderDetails?.body ?: ArrayList()
        adapter.setNewData(data.toMutableList())

    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams stop at DESTROY_VIEW rather than DESTROY because the callbacks use requireView,
        // which fails once the view is gone.
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    /**
     * Loading, refresh and empty-data callbacks have no effect on this screen.
     */
    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun requestError(code: Int, message: String) {
        // The qualified super call runs the requestError implementation that the View interface
        // declares.
        super<OrderContract.SelfHelpDetailsView.View>.requestError(code, message)
    }

    override fun emptyData() {

    }

    override fun getLayout(): Int {
        return R.layout.fragment_order_self_details
    }

    /**
     * Called from onCreate; the stored presenter serves every later getOrderDetails request.
     */
    override fun setPresenter(presenter: OrderContract.SelfHelpDetailsView.Presenter) {
        this.presenter = presenter
    }
}
