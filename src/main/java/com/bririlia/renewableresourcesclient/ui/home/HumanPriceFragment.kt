/*
 * Shows a two-level human price list: first-level types in a vertical list and second-level items
 * in a two-column grid, with a Hint text showing the selected type's comment. On creation the
 * fragment builds a HumanPricePresenter unless one was already set, and initParam attaches both
 * adapters before asking the presenter for prices. showPriceList then loads the first-level
 * adapter, shows the first entry's comment and selects position 0. The first-level adapter is
 * built holding the second-level adapter, so both lists are tied through it.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.FirstHumanType
import com.bririlia.renewableresourcesclient.data.home.bean.SecondHumanType
import com.bririlia.renewableresourcesclient.ui.home.adapter.FirstHumanTypeAdapter
import com.bririlia.renewableresourcesclient.ui.home.adapter.SecondHumanTypeAdapter
import com.bririlia.renewableresourcesclient.ui.home.presenter.HumanPricePresenter
import com.bririlia.renewableresourcesclient.utils.DividerGridItemDecoration
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class HumanPriceFragment : BaseFragment(), View.OnClickListener, HomeContract.HumanPrice.View {

    private var presenter: HomeContract.HumanPrice.Presenter? = null

    private val firstList: MutableList<FirstHumanType> by lazy { ArrayList<FirstHumanType>() }
    /**
     * Reading this property first initialises secondAdapter through its own lazy delegate, so both
     * adapters exist once initParam touches firstAdapter. firstList is only the initial backing
     * list; showPriceList later swaps in new data.
     */
    private val firstAdapter: FirstHumanTypeAdapter by lazy {
        FirstHumanTypeAdapter(
            secondAdapter,
            baseActivity,
            R.layout.adapter_home_first_human_type,
            firstList
        )
    }
    private val secondList: MutableList<SecondHumanType> by lazy { ArrayList<SecondHumanType>() }
    /**
     * secondList is only the starting data for this adapter; nothing in this fragment adds to it
     * directly.
     */
    private val secondAdapter: SecondHumanTypeAdapter by lazy {
        SecondHumanTypeAdapter(
            baseActivity,
            R.layout.adapter_home_scond_human_type,
            secondList
        )
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_human_price
    }

    companion object {
        /**
         * The Bundle is empty and no arguments are read back, so every instance starts the same
         * way.
         */
        fun newInstance(): HumanPriceFragment {
            val args = Bundle()
            val fragment = HumanPriceFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun setPresenter(presenter: HomeContract.HumanPrice.Presenter) {
        this.presenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only creates a presenter when none is set, so one supplied through setPresenter before
        // onCreate is kept.
        if (null == presenter) setPresenter(HumanPricePresenter(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), Color.WHITE)
    }

    /**
     * Uses requireView, which throws IllegalStateException if no view exists yet. The price
     * request is sent last, so results arrive at lists whose adapters are already attached.
     */
    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.FirstType).layoutManager = LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.FirstType).adapter = firstAdapter
        // A tapped row is selected and its comment replaces the hint; a null comment leaves the
        // TextView empty.
        firstAdapter.setOnItemClickListener { adapter, view, position ->
            firstAdapter.select(position)
            // Show the description of the chosen first-level type
            requireView().findViewById<TextView>(R.id.Hint)?.text = firstAdapter.data?.get(position)?.comment
        }
        requireView().findViewById<RecyclerView>(R.id.SecondType).layoutManager = GridLayoutManager(baseActivity, 2)
        requireView().findViewById<RecyclerView>(R.id.SecondType).addItemDecoration(DividerGridItemDecoration(baseActivity))
        requireView().findViewById<RecyclerView>(R.id.SecondType).adapter = secondAdapter
        presenter?.getHumanPrice()
    }

    /**
     * These base hooks are left empty, so no empty-state, refresh or loading indicator is shown on
     * this screen.
     */
    override fun emptyData() {
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun setLoadingIndicator(active: Boolean) {
    }

    /**
     * Only delegates to the contract's default, so errors appear as a code-and-message toast.
     */
    override fun requestError(code: Int, message: String) {
        super.requestError(code, message)
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Streams composed with this transformer end when the view is destroyed, before
        // requireView calls in callbacks would find no view.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun showPriceList(price: List<FirstHumanType>?) {
        // Replaces the adapter data with a mutable copy of the result; a null result passes null.
        firstAdapter.setNewData(price?.toMutableList())
        // getOrNull(0) makes an empty or null list give a null hint instead of throwing.
        requireView().findViewById<TextView>(R.id.Hint)?.text = price?.getOrNull(0)?.comment
        // Preselects the first row to match the hint just set, even when the list is empty.
        firstAdapter.select(0)
    }
}
