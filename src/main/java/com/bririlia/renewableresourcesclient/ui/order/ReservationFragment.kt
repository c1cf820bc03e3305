/*
 * Builds a bulky-item pickup booking. initParam sets up the image grid and asks the presenter for
 * the booking status, the address, the categories and an OSS upload key; their answers come back
 * through the show methods and fill the fields. The user picks weights in the category dialog, an
 * address on the address screen, a date in the picker and up to nine images through Matisse.
 * submit checks the fields in a fixed order and hands the order and the key to the presenter; on
 * insertSucceed an RxBus event is posted and the page closes.
 */
package com.bririlia.renewableresourcesclient.ui.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.common.bean.AliOssKey
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentCategory
import com.bririlia.renewableresourcesclient.data.order.bean.AppointmentStatus
import com.bririlia.renewableresourcesclient.data.order.bean.Goods
import com.bririlia.renewableresourcesclient.data.order.bean.NewAppointmentOrder
import com.bririlia.renewableresourcesclient.data.order.bean.NineGridImage
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.ui.dialog.AppointmentCategoryDialog
import com.bririlia.renewableresourcesclient.ui.dialog.AppointmentStatesDialog
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDarkDialog
import com.bririlia.renewableresourcesclient.ui.order.adapter.NineGridImageAdapter
import com.bririlia.renewableresourcesclient.ui.order.presenter.ReservationPresenter
import com.bririlia.renewableresourcesclient.ui.person.AddressAdministrationFragment
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.cyretor.qianlibrary.image.MyGlideEngine
import com.cyretor.qianlibrary.utils.ListUtils
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 大件预约：品类与重量、上门地址、上门时间、备注和图片，提交后新订单出现在预约订单列表
 */
class ReservationFragment : BaseFragment(), OrderContract.Appointment.View,
    View.OnClickListener, OnFragmentInteractionListener {

    companion object {
        /**
         * Request code of the Matisse picker result read in onActivityResult.
         */
        const val RESERVATION_REQUEST_CODE_CHOOSE: Int = 2458

        fun newInstance(): ReservationFragment {
            val args = Bundle()
            val fragment = ReservationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in onCreate only when none was set; every presenter call is skipped while it is
     * null.
     */
    private var presenter: OrderContract.Appointment.Presenter? = null
    /**
     * Needed by submit; while it is null, submit asks for it again instead of sending.
     */
    private var aliOssKey: AliOssKey? = null
    /**
     * submit requires a non-null id on this address.
     */
    private var address: Address? = null
    /**
     * The chosen day as yyyy-MM-dd text; null until the picker returns a date.
     */
    private var subscribeTime: String? = null

    /**
     * The category dialog marks the chosen weights (isSelect) on these same objects.
     */
    private var categoryList: MutableList<AppointmentCategory>? = null

    /**
     * Set when the address screen is opened, so the address is fetched again on return.
     */
    private var refreshAddress = false
    /**
     * A day-only pattern in the default locale, so the picked time of day is dropped.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The trailing item marked isLast is the "add" tile.
     */
    private val list: MutableList<NineGridImage> by lazy { mutableListOf() }
    /**
     * Built over list, which holds the grid's images followed by the add tile.
     */
    private val adapter: NineGridImageAdapter by lazy {
        NineGridImageAdapter(baseActivity, R.layout.adapter_order_ninegrid, list)
    }

    override fun getLayout(): Int = R.layout.fragment_order_reservation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(ReservationPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The flag is cleared before the fetch, so each return from the address screen fetches
        // once.
        if (refreshAddress) {
            refreshAddress = false
            presenter?.getAddress()
        }
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.AddressLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.TimeLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.CategoryLayout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.Submit).setOnClickListener(this)

        // The guard stops a second add tile from being added when initParam runs again on this
        // fragment, since list lives as long as the fragment.
        if (list.isEmpty()) list.add(NineGridImage("", true))
        adapter.addChildClickViewIds(R.id.Delete)
        // A tap on an image's Delete view removes that item from the grid.
        adapter.setOnItemChildClickListener { _, _, position ->
            adapter.remove(position)
        }
        // Only a tap on the last position, the add tile, does anything; with 8 images the data
        // size is 9 and the picker opens, and with 9 images it is 10 and a toast shows.
        adapter.setOnItemClickListener { _, _, position ->
            if (position == adapter.data.size - 1) {
                // Nine images plus the add tile is the cap.
                if (adapter.data.size < 10) openImage() else ToastUtils.showLong("最多上传9张图片")
            }
        }
        // Four columns, so nine images and the add tile fill three rows.
        requireView().findViewById<RecyclerView>(R.id.NineGrid).layoutManager =
            GridLayoutManager(baseActivity, 4)
        requireView().findViewById<RecyclerView>(R.id.NineGrid).adapter = adapter

        // These are four independent requests; their answers arrive in showAppointmentStatus,
        // showAddress, showAppointmentCategory and showAliOssKey in whatever order they finish.
        presenter?.getAppointmentStatus()
        presenter?.getAddress()
        presenter?.getAppointmentCategory()
        presenter?.getAliOssKey()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
            R.id.AddressLayout -> {
                // Set before leaving, so onSupportVisible fetches the address again on return.
                refreshAddress = true
                baseActivity.start(AddressAdministrationFragment.newInstance())
            }
            R.id.TimeLayout -> pickTime()
            R.id.CategoryLayout -> {
                // With no categories yet, the dialog is not opened; they are requested again and
                // the user is asked to retry.
                if (categoryList.isNullOrEmpty()) {
                    presenter?.getAppointmentCategory()
                    ToastUtils.showLong("正在获取回收品类，请稍后再试")
                } else {
                    // The dialog gets the same category objects and this fragment as its listener,
                    // and it reports back through onFragmentInteraction.
                    AppointmentCategoryDialog.newInstance(categoryList, this)
                        .show(childFragmentManager, "AppointmentCategoryDialog")
                }
            }
            R.id.Submit -> submit()
        }
    }

    /**
     * 启动图片选择
     */
    private fun openImage() {
        // The picker allows nine files whatever the grid already holds; onActivityResult rejects a
        // batch that would overflow.
        Matisse.from(this@ReservationFragment)
            .choose(MimeType.ofAll())
            .countable(true)
            .maxSelectable(9)
            .imageEngine(MyGlideEngine())
            .forResult(RESERVATION_REQUEST_CODE_CHOOSE)
    }

    /**
     * Earliest day is tomorrow, latest one year from now, as on the old appointment form.
     */
    private fun pickTime() {
        val startDate = Calendar.getInstance()
        startDate.add(Calendar.DAY_OF_YEAR, 1)
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.YEAR, 1)
        // Only the year, month and day columns are shown, per setType's flags; a null date shows a
        // toast and keeps the previous choice.
        TimePickerBuilder(baseActivity, OnTimeSelectListener { date: Date?, _ ->
            if (date != null) {
                subscribeTime = format.format(date)
                requireView().findViewById<TextView>(R.id.Time).text = subscribeTime
            } else {
                ToastUtils.showLong("获取日期失败")
            }
        })
            .setOutSideCancelable(false)
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("日期选择")
            .setRangDate(startDate, endDate)
            .setTitleColor(Color.BLACK)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true)
            .isCyclic(false)
            .isDialog(false)
            .build()
            .show()
    }

    /**
     * One Goods per chosen weight, named after its type.
     */
    private fun selectedGoods(): List<Goods> {
        // Walks category, then type, then weight, skipping null child lists; a type with two
        // selected weights gives two Goods with the same name.
        val goods = mutableListOf<Goods>()
        categoryList?.forEach { category ->
            category.children?.forEach { type ->
                type.children?.forEach { weight ->
                    if (weight.isSelect) goods.add(Goods(type.name, weight.weight))
                }
            }
        }
        return goods
    }

    private fun submit() {
        // Goods are collected first; the checks then run key, address id, time and goods in that
        // order, and only the first failing one is reported.
        val goods = selectedGoods()
        when {
            null == aliOssKey -> {
                presenter?.getAliOssKey()
                ToastUtils.showLong("正在获取上传信息，请稍后再试")
            }
            // A null address and an address with a null id both stop here.
            null == address?.id -> ToastUtils.showLong("请先添加上门地址")
            null == subscribeTime -> ToastUtils.showLong("请选择上门时间")
            goods.isEmpty() -> ToastUtils.showLong("请选择回收品类")
            else -> {
                // The comment is sent as typed and may be empty.
                val order = NewAppointmentOrder(
                    address?.id, subscribeTime, goods,
                    requireView().findViewById<EditText>(R.id.Comment).text.toString()
                )
                // The add tile carries no picture, so only the chosen paths are sent.
                order.images.addAll(adapter.data.filter { !it.isLast && !it.url.isNullOrEmpty() }.map { it.url!! })
                // aliOssKey was checked non-null by the first branch of this when.
                presenter?.insertAppointmentOrder(baseActivity, aliOssKey!!, order)
            }
        }
    }

    /**
     * The category dialog confirms or changes a choice: the chosen weights are shown.
     */
    override fun onFragmentInteraction(bundle: Bundle) {
        // For goods (Paper, 5) and (Metal, 10) the label reads Paper(5)、Metal(10); with none
        // selected it is cleared.
        val goods = selectedGoods()
        requireView().findViewById<TextView>(R.id.Category).text =
            if (goods.isEmpty()) "" else goods.joinToString("、") { "${it.name}(${it.weight})" }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code that carries data is read.
        if (resultCode == Activity.RESULT_OK && requestCode == RESERVATION_REQUEST_CODE_CHOOSE && data != null) {
            val results: List<String?> = Matisse.obtainPathResult(data)
            if (!ListUtils.isEmpty(results)) {
                val images = results.map { NineGridImage(it.toString()) }
                // The room left is 10 minus the data size; with 3 images plus the add tile it is
                // 6, so a batch of 7 is refused whole and none of it is added.
                if (images.size > 10 - adapter.data.size) {
                    ToastUtils.showLong("最多上传9张图片")
                } else {
                    // Inserting at index 0 keeps the add tile at the end.
                    adapter.addData(0, images)
                }
            }
        }
    }

    override fun showAppointmentCategory(appointmentCategory: List<AppointmentCategory>?) {
        // A new list over the same category objects, so selections made in the dialog show up in
        // selectedGoods; a null answer leaves categoryList null, and a category tap then asks
        // again.
        categoryList = appointmentCategory?.toMutableList()
    }

    override fun showAliOssKey(aliOssKey: AliOssKey?) {
        this.aliOssKey = aliOssKey
    }

    override fun showAddress(address: Address?) {
        // The field is replaced even with null, which makes submit ask for an address.
        this.address = address
        if (address == null) {
            requireView().findViewById<TextView>(R.id.Contact).text = ""
            requireView().findViewById<TextView>(R.id.Address).text = "请添加上门地址"
        } else {
            requireView().findViewById<TextView>(R.id.Contact).text = "${address.name} ${address.phone}"
            requireView().findViewById<TextView>(R.id.Address).text =
                "${address.autoAddress}(${address.detailAddress})"
        }
    }

    /**
     * A closed booking (status not true) or a notice picture is shown in the states dialog; when
     * booking is closed, tapping it also leaves this page.
     */
    override fun showAppointmentStatus(appointmentStatus: AppointmentStatus?) {
        if (appointmentStatus?.status != true || !appointmentStatus.picUrl.isNullOrEmpty()) {
            AppointmentStatesDialog.show(baseActivity, appointmentStatus)
        }
    }

    override fun insertSucceed() {
        ToastUtils.showLong("预约成功，请耐心等待")
        // The appointment list reloads on this tag, so the new order shows there.
        RxBus.getDefault().post("", "RefreshAppointmentOrder")
        baseActivity.onBackPressed()
    }

    //region 通用

    override fun bindLifecycle(): LifecycleTransformer<*> = bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)

    override fun setPresenter(presenter: OrderContract.Appointment.Presenter) {
        this.presenter = presenter
    }

    /**
     * Shows or dismisses the dark loading dialog on the hosting activity as the presenter reports
     * work.
     */
    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDarkDialog.show(baseActivity)
        } else {
            LoadingDarkDialog.dismissw()
        }
    }

    override fun requestError(code: Int, message: String) {
        // Uses the contract's default requestError handling.
        super<OrderContract.Appointment.View>.requestError(code, message)
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun emptyData() {
    }

    //endregion
}
