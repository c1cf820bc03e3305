/*
 * Shows the user's address screen: a list that holds at most one address, and an add button that
 * appears only when there is none. The presenter is created in onCreate. It is asked for the
 * address when the view is set up and again each time the screen becomes visible, and it answers
 * through showAddress, which swaps the adapter's data and toggles the add button. Tapping an
 * item's edit area opens EditAddressFragment with that Address, and the add button opens
 * AddAddressFragment.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.Address
import com.bririlia.renewableresourcesclient.ui.person.adapter.AddressAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.AddressAdministrationPresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

/**
 * 地址管理
 */
class AddressAdministrationFragment :BaseFragment(),
    View.OnClickListener,
    PersonContract.AddressAdministration.View {

    /**
     * Null until onCreate; every presenter call goes through ?. so nothing is requested before one
     * is set.
     */
    private var presenter: PersonContract.AddressAdministration.Presenter? = null
    private val list:MutableList<Address> by lazy { mutableListOf() }
    /**
     * Built on first use over the list field; showAddress later replaces its data through
     * setNewData.
     */
    private val adapter:AddressAdapter by lazy { AddressAdapter(R.layout.adapter_person_address,list) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creates a presenter only when none was injected through setPresenter, so one set earlier
        // is kept.
        if (presenter == null){
            setPresenter(AddressAdministrationPresenter(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        // Fetches again on every return to this screen, so changes made in the add or edit screens
        // show up here.
        presenter?.getAddress()
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.AddAddress).setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.List).layoutManager = LinearLayoutManager(baseActivity)

        // Child clicks fire only for view ids registered here; the listener reads the clicked
        // Address from the adapter's own data at that position.
        adapter.addChildClickViewIds(R.id.EditLayer)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            baseActivity.start(EditAddressFragment.newInstance(adapter.data[position] as Address))
        }

        requireView().findViewById<RecyclerView>(R.id.List).adapter = adapter

        presenter?.getAddress()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            //返回
            R.id.Back -> baseActivity.onBackPressed()

            R.id.AddAddress -> baseActivity.start(AddAddressFragment.newInstance())

        }
    }

    override fun emptyData() {

    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun requestError(code: Int, message: String) {
        super<PersonContract.AddressAdministration.View>.requestError(code,message)

    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_address_administration
    }

    override fun setPresenter(presenter: PersonContract.AddressAdministration.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun bindLifecycle(): LifecycleTransformer<Any> {
        // Gives the presenter a transformer that ends bound streams at DESTROY_VIEW, so results
        // that arrive later are not delivered once the view is gone.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun showAddress(address: Address?) {
        // Only status 1 counts as a usable address: status 1 shows one row and hides the add
        // button, while any other status, or a null address, clears the list and shows the button.
        if (address?.status == 1){
            requireView().findViewById<Button>(R.id.AddAddress)?.visibility = View.GONE
            adapter?.setNewData(mutableListOf(address))
        }else{
            requireView().findViewById<Button>(R.id.AddAddress)?.visibility = View.VISIBLE
            adapter?.setNewData(mutableListOf())
        }
    }


    companion object {

        fun newInstance(): AddressAdministrationFragment {
            val fragment = AddressAdministrationFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
