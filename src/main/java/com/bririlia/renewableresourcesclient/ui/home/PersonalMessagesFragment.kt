/*
 * Lists the user's personal messages with paging, marks them read on tap and reports the unread
 * count to its host. The first page comes from presenter.getMessageList() in initParam. Each
 * load-more passes the id of the last loaded message, and showMessageList either replaces or
 * appends. After every list update or read success, reportCount counts the isNew entries and sends
 * the count to the listener.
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
import com.bririlia.renewableresourcesclient.ui.home.presenter.PersonalMessagePresenter
import com.bririlia.renewableresourcesclient.utils.get
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

/**
 * 个人消息（message/list status=1），与系统消息页同一布局，向宿主上报 "personal" 未读数
 */
class PersonalMessagesFragment : BaseFragment(), HomeContract.PersonalMessageView.View {
    /**
     * The listener set in newInstance does not survive fragment recreation. When the field is
     * null, the getter falls back to the parent fragment if that fragment implements the
     * interface.
     */
    private var listener: OnFragmentInteractionListener? = null
        get() = field ?: parentFragment as? OnFragmentInteractionListener
    private val list: ArrayList<Message> by lazy { arrayListOf() }
    private val adapter: MessageAdapter by lazy {
        MessageAdapter(R.layout.adapter_home_message, list)
    }
    private var presenter: HomeContract.PersonalMessageView.Presenter? = null

    companion object {
        fun newInstance(listener: OnFragmentInteractionListener): PersonalMessagesFragment {
            val args = Bundle()
            val fragment = PersonalMessagesFragment()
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
            presenter = PersonalMessagePresenter(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field still leaves the parent-fragment fallback in the getter.
        listener = null
    }

    override fun initParam() {
        requireView().findViewById<RecyclerView>(R.id.MessageList)?.let {
            it.layoutManager = LinearLayoutManager(baseActivity)
            // A tap marks the message read through the presenter. If the message has a url, it
            // also opens that url in a web page titled "消息内容".
            adapter.setOnItemClickListener { _, _, position ->
                val bean = this@PersonalMessagesFragment.adapter.get(position)
                presenter?.read(Read(id = bean?.id))
                if (!TextUtils.isEmpty(bean?.url)) {
                    baseActivity.start(WebFragment.newInstance(bean?.url!!, "消息内容"))
                }
            }
            adapter.loadMoreModule.setOnLoadMoreListener {
                // The id of the last loaded message is the cursor for the next page.
                val id = adapter.data[adapter.data.size - 1].id
                presenter?.getMessageList(id)
            }
            it.adapter = adapter
            presenter?.getMessageList()
        }
    }

    override fun refreshFinish(isSucceed: Boolean) {
    }

    override fun showMessageList(messages: List<Message>, isMore: Boolean) {
        if (isMore) {
            adapter.addData(messages)
        } else {
            adapter.setNewData(messages.toMutableList())
            // The Group view from the shared system-messages layout is hidden once a first page
            // arrives, and emptyData shows it again.
            requireView().findViewById<Group>(R.id.Group)?.visibility = View.INVISIBLE
        }
        // Ends the load-more state after both first and later pages.
        adapter.loadMoreModule.loadMoreComplete()
        reportCount()
    }

    override fun readSucceed(id: Long?) {
        adapter.data.forEach {
            if (it.id == id) {
                // Only the local copy is set to readType 1. reportCount then recounts, and the
                // list is redrawn.
                it.readType = 1
            }
        }
        reportCount()
        adapter.notifyDataSetChanged()
    }

    private fun reportCount() {
        var count = 0
        // Counts the entries whose isNew is true; with two new messages out of five, the host
        // badge shows 2.
        adapter.data.forEach { if (it.isNew) count++ }
        val bundle = Bundle()
        bundle.putString("message", "personal")
        bundle.putInt("count", count)
        listener?.onFragmentInteraction(bundle)
    }

    override fun loadAllMessageList() {
        // With at least 6 loaded items, the end-of-list footer is shown. With fewer, passing true
        // hides it.
        if (adapter.data.size >= 6) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun loadMoreMessageListError(code: Int, message: String) {
        super.loadMoreMessageListError(code, message)
        // After the base handling, the load-more footer is switched to its failed state.
        adapter.loadMoreModule.loadMoreFail()
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun emptyData() {
        adapter.setNewData(arrayListOf())
        requireView().findViewById<Group>(R.id.Group)?.visibility = View.VISIBLE
    }

    override fun setLoadingIndicator(active: Boolean) {
        if (active) {
            LoadingDialog.show(baseActivity)
        } else {
            LoadingDialog.dismissw()
        }
    }

    override fun setPresenter(presenter: HomeContract.PersonalMessageView.Presenter) {
        this.presenter = presenter
    }
}
