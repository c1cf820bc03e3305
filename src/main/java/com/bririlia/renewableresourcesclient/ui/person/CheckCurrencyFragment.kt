/*
 * Shows a fragment's list of currency check records in a RecyclerView, following the
 * PersonContract view/presenter contract. onCreate attaches a CheckCurrencyPresenter unless one
 * was already set. initParam wires the back button and the list, then asks the presenter to load.
 * The presenter hands results back through showCheckCurrencyList. Streams bound with bindLifecycle
 * end when the view is destroyed.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.CheckCurrencyList
import com.bririlia.renewableresourcesclient.ui.person.adapter.CheckCurrencyAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.CheckCurrencyPresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class CheckCurrencyFragment : BaseFragment(), PersonContract.CheckCurrency.View, View.OnClickListener {

    private var presenter: PersonContract.CheckCurrency.Presenter? = null
    override fun getLayout(): Int = R.layout.fragment_person_check_currency

    /**
     * Serves only as the adapter's initial empty data; later results replace the adapter's data
     * through setNewInstance and never touch this list.
     */
    private val list: MutableList<CheckCurrencyList> by lazy { mutableListOf() }
    private val adapter: CheckCurrencyAdapter by lazy {
        CheckCurrencyAdapter(R.layout.adapter_person_check_currency_record, list)
    }

    override fun requestError(code: Int, message: String) {
        // The qualified super call uses the View interface's default requestError rather than any
        // BaseFragment version.
        super<PersonContract.CheckCurrency.View>.requestError(code, message)
    }

    companion object {
        fun newInstance() =
            CheckCurrencyFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check keeps a presenter already supplied through setPresenter from being
        // replaced.
        if (presenter == null) {
            setPresenter(CheckCurrencyPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.BackView)?.setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.CheckCurrencyList)?.layoutManager =
            LinearLayoutManager(baseActivity)
        requireView().findViewById<RecyclerView>(R.id.CheckCurrencyList)?.adapter = adapter
        presenter?.getCheckCurrencyList()
    }


    override fun emptyData() {}

    override fun showCheckCurrencyList(checkCurrencyList: List<CheckCurrencyList>?) {
        if (checkCurrencyList != null) {
            // Gives the adapter a mutable copy of the results; a null result becomes an empty
            // list, so old rows are cleared.
            adapter.setNewInstance(checkCurrencyList.toMutableList())
        } else {
            adapter.setNewInstance(mutableListOf())
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        // Streams stop when the view is destroyed rather than the fragment, so no callback reaches
        // views that no longer exist.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: PersonContract.CheckCurrency.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {

    }


    override fun onClick(v: View?) {
        // Only BackView is handled; clicks on any other view do nothing.
        when (v?.id) {
            R.id.BackView -> {
                baseActivity?.onBackPressed()
            }
        }


    }



    override fun refreshFinish(isSucceed: Boolean) {
    }


}
