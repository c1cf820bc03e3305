/*
 * Shows system messages one page at a time and reports how many loaded messages are still new to a
 * listener. initParam sets up the list and asks the presenter for the first page. The presenter
 * answers through showMessageList (first or further pages), emptyData, loadAllMessageList or
 * loadMoreMessageListError. Scrolling to the end requests the page after the last loaded message's
 * id. Tapping a row asks the presenter to mark it read and opens its URL. showMessageList and
 * readSucceed both count isNew across all loaded rows and send a Bundle with "message" set to
 * "system" and the count.
 */
package com.bririlia.renewableresourcesclient.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.home.bean.Message
import com.bririlia.renewableresourcesclient.data.home.bean.Read
import com.bririlia.renewableresourcesclient.ui.common.WebFragment
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog
import com.bririlia.renewableresourcesclient.ui.home.adapter.MessageAdapter
import com.bririlia.renewableresourcesclient.ui.home.presenter.SystemMessagePresenter
import com.bririlia.renewableresourcesclient.utils.get
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class SystemMessagesFragment : BaseFragment(), HomeContract.SystemMessageView.View {
    /**
     * The listener is kept only in this field, not in the arguments; a fragment recreated by the
     * system reports to its parent. It is cleared in onDestroy.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener
    /**
     * Empty list handed to the adapter at creation; later code reads adapter.data instead.
     */
    private val list: ArrayList<Message> by lazy { arrayListOf() }
    private val adapter: MessageAdapter by lazy {
        MessageAdapter(R.layout.adapter_home_message, list)
    }
    private var presenter: HomeContract.SystemMessageView.Presenter? = null

    companion object {
        fun newInstance(listener: OnFragmentInteractionListener): SystemMessagesFragment {
            val args = Bundle()
            val fragment = SystemMessagesFragment()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_system_messages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            presenter = SystemMessagePresenter(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the getter still returns the parent fragment if that parent implements the
        // listener interface.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initParam() {
        requireView().findViewById<RecyclerView>(R.id.MessageList)?.let {
            it.layoutManager = LinearLayoutManager(baseActivity)
            adapter.setOnItemClickListener { adapter, view, position ->
                val bean = this@SystemMessagesFragment.adapter.get(position)
                presenter?.read(Read(id = bean?.id))
                // TextUtils.isEmpty counts null as empty, so the url is non-null whenever the next
                // line runs.
                if (!TextUtils.isEmpty(bean?.url)) {
                    baseActivity.start(WebFragment.newInstance(bean?.url!!, "消息内容"))
                }
            }
            adapter.loadMoreModule?.setOnLoadMoreListener {
                // The last loaded message's id serves as the paging cursor; if the last row has id
                // 42, getMessageList(42) fetches what follows it.
                val id = adapter.data[adapter.data.size - 1].id
                presenter?.getMessageList(id)
            }
            requireView().findViewById<RecyclerView>(R.id.MessageList)?.adapter = adapter
            // The first page is requested with no cursor.
            presenter?.getMessageList()
        }
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun showMessageList(
        list: List<Message>?,
        isMore: Boolean
    ) {
        // A further page is appended; a first page replaces all rows and hides the empty-state
        // group.
        if (isMore) {
            adapter.addData(list!!)
        } else {
            adapter.setNewData(list?.toMutableList())
            requireView().findViewById<Group>(R.id.Group)?.let {
                it.visibility = View.INVISIBLE
            }
        }
        // Ends the current load-more state so that reaching the bottom again can trigger the next
        // request.
        adapter.loadMoreModule?.loadMoreComplete()
        var count = 0
        // Counts over every loaded row, not just the page that just arrived.
        adapter.data.forEach { if (it.isNew) count++ }
        val bundle = Bundle()
        bundle.putString("message", "system")
        bundle.putInt("count", count)
        listener?.onFragmentInteraction(bundle)
    }

    override fun readSucceed(id: Long?) {
        var count = 0
        adapter.data.forEach {
            if (it.id == id) {
                // The flag is set before isNew is checked for the same item in this pass, so the
                // count reflects the read just confirmed.
                it.readType = 1
            }
            if (it.isNew) count++
        }
        val bundle = Bundle()
        bundle.putString("message", "system")
        bundle.putInt("count", count)
        listener?.onFragmentInteraction(bundle)
        // Redraws every row, since the position of the changed item is not tracked.
        adapter.notifyDataSetChanged()
    }

    override fun loadAllMessageList() {
        // The flag passed to loadMoreEnd depends only on the loaded count: 4 rows give
        // loadMoreEnd(true), 6 or more give loadMoreEnd(false).
        if (adapter.data.size >= 6) {
            adapter.loadMoreModule?.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule?.loadMoreEnd(true)
        }
    }

    override fun loadMoreMessageListError(code: Int, message: String) {
        super.loadMoreMessageListError(code, message)
        // Runs after the inherited error handling and marks the load-more state as failed.
        adapter.loadMoreModule?.loadMoreFail()
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun emptyData() {
        // Clears all rows and shows the group that showMessageList hides.
        adapter.replaceData(arrayListOf())
        requireView().findViewById<Group>(R.id.Group)?.let {
            it.visibility = View.VISIBLE
        }
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDialog.show(baseActivity)
        } else {
            // Hides the dialog opened above, so calls are expected to come in show-then-hide
            // pairs.
            LoadingDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: HomeContract.SystemMessageView.Presenter) {
        this.presenter = presenter
    }

}
