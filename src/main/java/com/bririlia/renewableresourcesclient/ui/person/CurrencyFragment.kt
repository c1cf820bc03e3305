/*
 * Shows the user's resource-coin balances and a paged list of trading records that can be filtered
 * by month. The presenter is created in onCreate. The view methods below are its callbacks under
 * PersonContract.Currency.View. The list and adapter share one backing ArrayList. Load-more sends
 * the id of the last shown record as a cursor, but only while no month is selected, so a filtered
 * month shows a single page. currencyInfo, stored by showCurrencyInfo, decides whether Withdraw
 * opens the withdraw screen or the authentication screen.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CurrencyInfo
import com.bririlia.renewableresourcesclient.data.person.bean.TradingRecordList
import com.bririlia.renewableresourcesclient.ui.dialog.TextShowDialog
import com.bririlia.renewableresourcesclient.ui.person.adapter.TradingRecordAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.CurrencyPresenter
import com.bririlia.renewableresourcesclient.utils.AmountUtils
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

import kotlinx.android.synthetic.main.fragment_person_currency.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 绿色资源币
 */
class CurrencyFragment : BaseFragment(), View.OnClickListener, PersonContract.Currency.View {

    /**
     * Assigned only through setPresenter and null before onCreate runs, so every call goes through
     * ?.
     */
    private var presenter: PersonContract.Currency.Presenter? = null

    /**
     * Null until the first showCurrencyInfo, and Withdraw refetches instead of navigating while it
     * is null.
     */
    private var currencyInfo: CurrencyInfo? = null

    companion object {
        fun newInstance() = CurrencyFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Month filter in the "yyyy-MM" form produced by format; null means all months. pickTime sets
     * it, pull-to-refresh clears it, and load-more reads it.
     */
    private var queryTime: String? = null

    private val list: ArrayList<TradingRecordList> by lazy { ArrayList<TradingRecordList>() }
    /**
     * Wraps the same list instance, so the adapter's data and list start as one collection.
     */
    private val adapter: TradingRecordAdapter by lazy { TradingRecordAdapter(R.layout.adapter_person_trading_record, list) }

    /**
     * Uses the default locale; a date in March formats to a string ending in "-03".
     */
    private val format = SimpleDateFormat("yyyy-MM")

    override fun getLayout() = R.layout.fragment_person_currency

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps a presenter that was already injected through setPresenter instead of replacing
        // it.
        if (presenter == null) {
            setPresenter(CurrencyPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the system status bar height so the StateView placeholder pushes content below the
        // status bar.
        val resourceId: Int = baseActivity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight: Int = baseActivity.resources.getDimensionPixelSize(resourceId)
        requireView().StateView.layoutParams.height = statusBarHeight
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Refetches the balance each time the fragment becomes visible again, for example after
        // returning from withdrawing.
        presenter?.getCurrencyInfo()
    }

    override fun initParam() {
        requireView().Back.setOnClickListener(this)
        requireView().Withdraw.setOnClickListener(this)
        requireView().MonthLayer.setOnClickListener(this)
        requireView().CheckCurrencyProblem.setOnClickListener(this)
        requireView().CheckLayer.setOnClickListener(this)

        val typeface = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        requireView()?.CheckCurrency?.let { it.typeface = typeface }
        requireView()?.UsableCurrency?.let { it.typeface = typeface }
        // Placeholder shown until data arrives; the span shrinks only the last character, 币, to
        // half size.
        val sp = SpannableString("-- 币")
        sp.setSpan(RelativeSizeSpan(0.5f), sp.length - 1, sp.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        requireView()?.CheckCurrency?.let { it.text = sp }
        requireView()?.UsableCurrency?.let { it.text = sp }

        // A pull reloads both balance and records from the first page, and drops any month filter
        // so the label matches the unfiltered list.
        requireView().Refresh.setOnRefreshListener {
            presenter?.getCurrencyInfo()
            presenter?.getTradingRecordList()
            queryTime = null
            requireView()?.Month?.let { it.text = "全部月份" }
        }

        requireView().List.layoutManager = LinearLayoutManager(baseActivity)
        adapter.loadMoreModule?.setOnLoadMoreListener {
            val data = adapter.data
            // The last loaded record's id serves as the paging cursor for the next page.
            val last = data?.get(data.size - 1)
            val id = last?.id
            // 仅在未按月份筛选时加载更多
            if (TextUtils.isEmpty(queryTime)) {
                presenter?.getTradingRecordList(id, queryTime)
            } else {
                adapter.loadMoreModule?.loadMoreEnd()
            }
        }
        requireView().List.adapter = adapter
        presenter?.getCurrencyInfo()
        presenter?.getTradingRecordList()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.MonthLayer -> {
                pickTime()
            }
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
            R.id.Withdraw -> {
                // No info yet, possibly because the first request failed, so another fetch is
                // started and the user is asked to retry.
                if (currencyInfo == null) {
                    ToastUtils.showLong("未获取到实名认证信息，正在重新获取，请稍后再试")
                    presenter?.getCurrencyInfo()
                } else {
                    if (currencyInfo?.realNameAuthentication!!) {
                        baseActivity.start(WithDrawFragment.newInstance())
                    } else {
                        ToastUtils.showLong("需先通过实名认证才能进行提现")
                        baseActivity.start(AuthFragment.newInstance())
                    }
                }
            }
            R.id.CheckCurrencyProblem -> {
                TextShowDialog.show(
                    baseActivity,
                    "为避免恶意违规投递，现推出绿色资源币，用户投递经过系统审核后，确定真实有效的，即为绿色资源币，可正常使用。若发现恶意投递，积分扣除，订单无效。如有任何问题，请及时联系客服。"
                )
            }
            R.id.CheckLayer -> {
                baseActivity.start(CheckCurrencyFragment.newInstance())
            }
        }
    }


    /**
     * 选择日期
     */
    private fun pickTime() {
        // Uses the current time as the end of the range, so months after now can't be picked.
        val endDate = Calendar.getInstance()
        endDate.time = Date()

        val pickerView = TimePickerBuilder(
            baseActivity,
            OnTimeSelectListener { date, v ->//选中事件回调
                if (date != null) {
                    // Both the filter and the request use the same "yyyy-MM" string.
                    queryTime = format.format(date)
                    val instance = Calendar.getInstance()
                    instance.time = date
                    // Calendar.MONTH is zero-based, so March (2) is shown as "3月".
                    requireView()?.Month?.text = "${instance[Calendar.MONTH] + 1}月"
                    // A null id requests the first page of that month, and the list is replaced
                    // rather than appended.
                    presenter?.getTradingRecordList(null, format.format(date))
                } else {
                    ToastUtils.showLong("获取日期失败")
                }
            })
            .setOutSideCancelable(false)
            .setContentTextSize(18)
            .setTitleSize(20)
            .setTitleText("日期选择")
            .setTitleColor(Color.BLACK)
            .setRangDate(null, endDate)
            .setSubmitColor(Color.BLUE)
            .setCancelColor(Color.BLUE)
            .setOutSideCancelable(false)
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(true)
            .isCyclic(false)
            .isDialog(false) //是否显示为对话框样式
            .build()
        pickerView.show()
    }

    override fun showCurrencyInfo(currencyInfo: CurrencyInfo?) {
        // Errors thrown while formatting an amount are caught, so the screen shows a toast instead
        // of crashing. Null scores are passed in as 0L.
        try {
            this.currencyInfo = currencyInfo
            requireView()?.CheckCurrency?.let {
                it.text = "${
                    AmountUtils.changeF2Y(
                        currencyInfo?.examScore ?: 0L
                    )
                }"
            }
            requireView()?.UsableCurrency?.let {
                it.text = "${
                    AmountUtils.changeF2Y(
                        currencyInfo?.totalScore ?: 0L
                    )
                }"
            }
        } catch (e: Exception) {
            ToastUtils.showLong("数据格式错误，金额显示错误")
            e.printStackTrace()
        }
    }

    override fun showTradingRecordList(tradingRecordList: List<TradingRecordList>?, isMore: Boolean) {
        // isMore appends a following page; otherwise the list is replaced, and a null list clears
        // it.
        if (isMore) {
            adapter.addData(tradingRecordList!!)
        } else {
            adapter.setNewData(tradingRecordList?.toMutableList())
        }
        adapter.loadMoreModule?.loadMoreComplete()
    }

    override fun loadAllTradingRecordList() {
        // With fewer than 7 records, loadMoreEnd(true) hides the end-of-list footer, so a short
        // list shows no "no more" marker. With 7 or more, the footer is shown.
        if (adapter.data.size >= 7) {
            adapter.loadMoreModule?.loadMoreEnd()
        } else {
            adapter.loadMoreModule?.loadMoreEnd(true)
        }
    }

    override fun loadMoreTradingRecordListError(code: Int, message: String) {
        super.loadMoreTradingRecordListError(code, message)
        // Takes the load-more footer out of its loading state and shows it as failed.
        adapter.loadMoreModule?.loadMoreFail()
    }

    override fun setLoadingIndicator(active: Boolean) {}

    override fun setPresenter(presenter: PersonContract.Currency.Presenter) {
        this.presenter = presenter
    }

    override fun requestError(code: Int, message: String) {
        // Calls the contract's default handler explicitly, since more than one supertype provides
        // requestError.
        super<PersonContract.Currency.View>.requestError(code, message)
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Subscriptions end when the view is destroyed, because the callbacks reach views through
        // requireView().
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun refreshFinish(isSucceed: Boolean) {
        // Finishes the refresh only while a pull is in progress, so calls that don't follow a pull
        // leave the layout untouched.
        if (requireView().Refresh?.state== RefreshState.Refreshing) {
            requireView().Refresh.finishRefresh(isSucceed)
        }
    }

    override fun emptyData() {

    }

}
