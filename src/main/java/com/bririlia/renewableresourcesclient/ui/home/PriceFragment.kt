/*
 * Shows recycling prices as a vertical list of top-level categories, a two-column grid of
 * sub-items and a hint line holding the selected category's comment. onCreate attaches a
 * PricePresenter. initParam wires the link text and both lists, then asks that presenter for
 * prices. Results come back through showPriceList. The category adapter holds a reference to the
 * grid adapter. Both adapters are lazy and read the view through requireView(), so they must only
 * be used while a view exists.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.FirstType
import com.bririlia.renewableresourcesclient.data.home.bean.SecondType
import com.bririlia.renewableresourcesclient.ui.home.adapter.FirstTypeAdapter
import com.bririlia.renewableresourcesclient.ui.home.adapter.SecondTypeAdapter
import com.bririlia.renewableresourcesclient.ui.home.presenter.PricePresenter
import com.bririlia.renewableresourcesclient.utils.DividerGridItemDecoration
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import kotlinx.android.synthetic.main.fragment_home_price.view.*

/**
 * 回收价格
 */
class PriceFragment : BaseFragment(), HomeContract.Price.View {


    companion object {
        fun newInstance(): PriceFragment {
            val args = Bundle()
            val fragment = PriceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Stays null until onCreate, which creates a PricePresenter only if none is set yet, so a
    // presenter passed to setPresenter earlier is kept.
    private var presenter: HomeContract.Price.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(PricePresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_price
    }


    override fun initParam() {

        // A transparent highlight stops the link's pressed state from tinting the background.
        requireView().More.highlightColor = resources.getColor(android.R.color.transparent)
        val content = "以上展示的仅为回收机的回收价格，如需查询暂存点回收价格，请点我 >"
        val spannableString = SpannableString(content)
        // The span runs from offset 28 to the end of the 33-character text. Offset 28 is 请, so
        // only the trailing 请点我 > is blue, has no underline and opens HumanPriceFragment when
        // tapped.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                baseActivity.start(HumanPriceFragment.newInstance())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#0365FF")
                ds.isUnderlineText = false
            }
        }, 28, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        requireView().More.movementMethod = LinkMovementMethod.getInstance()
        requireView().More.text = spannableString

        requireView().FirstType.layoutManager = LinearLayoutManager(baseActivity)
        requireView().FirstType.adapter = firstAdapter
        // A tap marks the row as selected and shows its comment in Hint. A null list or null
        // comment sets Hint to empty text.
        firstAdapter.setOnItemClickListener { adapter, view, position ->
            firstAdapter.select(position)
            requireView().Hint?.text = firstAdapter.data?.get(position)?.comment
        }

        requireView().SecondType.layoutManager = GridLayoutManager(baseActivity, 2)
        requireView().SecondType.addItemDecoration(DividerGridItemDecoration(baseActivity))
        requireView().SecondType.adapter = secondAdapter



        // This runs last, after both adapters are attached, so showPriceList finds them in place.
        presenter?.getPrice()
    }


    private val firstList: MutableList<FirstType> by lazy { ArrayList<FirstType>() }

    // Passing secondAdapter here means the first access to firstAdapter also creates
    // secondAdapter.
    private val firstAdapter: FirstTypeAdapter by lazy {
        FirstTypeAdapter(
            secondAdapter,
            baseActivity,
            R.layout.adapter_home_first_type,
            firstList
        )
    }

    private val secondList: MutableList<SecondType> by lazy { arrayListOf<SecondType>() }

    private val secondAdapter: SecondTypeAdapter by lazy { SecondTypeAdapter(baseActivity, R.layout.adapter_home_scond_type, secondList) }


    // Replaces the category data with a new mutable copy of the response. getOrNull(0) gives a
    // null comment for an empty list instead of throwing. select(0) then runs in every case.
    override fun showPriceList(price: List<FirstType>?) {
        firstAdapter.setNewData(price?.toMutableList())
        requireView().Hint?.text=price?.getOrNull(0)?.comment
        firstAdapter.select(0)
    }

    override fun emptyData() {

    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    // Streams bound with this transformer end at DESTROY_VIEW, before the requireView() calls in
    // the callbacks could run without a view.
    override fun bindLifecycle(): LifecycleTransformer<*> {
        return bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: HomeContract.Price.Presenter) {
        this.presenter = presenter
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

}
