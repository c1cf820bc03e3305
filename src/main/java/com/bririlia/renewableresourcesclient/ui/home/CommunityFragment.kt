/*
 * Shows a vertical list of community entries in the List RecyclerView. initParam fills the list
 * with four Community objects: three from the no-argument constructor and one built with false.
 * The adapter reads the same list instance that initParam fills.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.Community
import com.bririlia.renewableresourcesclient.ui.home.adapter.CommunityAdapter
import com.cyretor.qianlibrary.base.fragment.BaseFragment

class CommunityFragment : BaseFragment() {

    private val list: MutableList<Community> by lazy { mutableListOf<Community>() }
    /**
     * The adapter is built on this very list, so appending to list and then notifying is enough to
     * show new rows.
     */
    private val adapter: CommunityAdapter by lazy {
        CommunityAdapter(R.layout.adapter_home_community, list)
    }

    companion object {
        fun newInstance(): CommunityFragment =
            CommunityFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), -1)
    }

    /**
     * Appends to the list without clearing it first, so every call adds four more rows.
     */
    override fun initParam() {
        list.add(Community())
        list.add(Community())
        list.add(Community())
        list.add(Community(false))

        requireView().findViewById<RecyclerView>(R.id.List).apply {
            layoutManager = LinearLayoutManager(baseActivity)
            adapter = this@CommunityFragment.adapter
        }
        // The items were added to list directly, bypassing the adapter's own add methods, so a
        // refresh is needed once it is attached.
        adapter.notifyDataSetChanged()
    }

    override fun getLayout(): Int = R.layout.fragment_home_community

}
