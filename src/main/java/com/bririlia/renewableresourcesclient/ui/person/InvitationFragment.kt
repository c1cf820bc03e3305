/*
 * Runs the invite-friends screen: two counters, an invite button and a paged list of invitations.
 * onCreate creates an InvitationPresenter unless one is set, and initParam fires three requests:
 * the list, the counters and the share info. invitationInfo is the shared state here.
 * showInvitationInfo stores it, and the invite button and every share action in
 * onFragmentInteraction refuse to go on while it is null. The fragment passes itself to
 * InviteDialog as the listener, so the dialog's chosen action comes back through
 * onFragmentInteraction. Paging uses the last loaded item's id as the cursor, and
 * loadAllInvitationList ends paging.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.BaseInvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationInfo
import com.bririlia.renewableresourcesclient.data.person.bean.InvitationList
import com.bririlia.renewableresourcesclient.ui.dialog.InviteDialog
import com.bririlia.renewableresourcesclient.ui.person.adapter.InvitationAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.InvitationPresenter
import com.bririlia.renewableresourcesclient.utils.ShareUtils
import com.jakewharton.rxbinding4.view.clicks
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class InvitationFragment : BaseFragment(),
                            PersonContract.InvitationView.View,
                            OnFragmentInteractionListener,
                            View.OnClickListener {

    /**
     * Null until showInvitationInfo stores a value, and it can be set back to null if that method
     * receives null.
     */
    private var invitationInfo : InvitationInfo? = null
    private var presenter: PersonContract.InvitationView.Presenter? = null
    private val list: MutableList<InvitationList> by lazy {
        ArrayList()
    }
    /**
     * Created on first access over the shared list; the same instance gets load-more callbacks and
     * list updates.
     */
    private val adapter: InvitationAdapter by lazy {
        InvitationAdapter(R.layout.adapter_person_invitation, list)
    }

    companion object {
        fun newInstance(): InvitationFragment {
            val bundle = Bundle()
            val fragment = InvitationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_invitation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (presenter == null) {
            setPresenter(InvitationPresenter(this))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), 0)
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)
        // One font instance is loaded and applied to both counter views.
        val typeface = ResourcesCompat.getFont(baseActivity, R.font.din_alternate_bold)
        requireView().findViewById<TextView>(R.id.InvitationFriendNumber)?.apply {
            this.typeface = typeface
        }
        requireView().findViewById<TextView>(R.id.InvitationDeliverNumber)?.apply {
            this.typeface = typeface
        }

        // throttleFirst lets the first tap through and drops later taps for 3 s. For example, taps
        // at 0 s, 1 s, 2.5 s and 3.2 s trigger only at 0 s and 3.2 s.
        requireView().findViewById<TextView>(R.id.InvitationButton).clicks()
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Without share info, the tap asks for it again and tells the user to retry; it
                // does not wait for the result or open the dialog later.
                if (invitationInfo != null){
                    InviteDialog.show(baseActivity, this)
                } else {
                    presenter?.getInvitationInfo()
                    ToastUtils.showLong("正在获取信息，请稍后再试")
                }
            }

        requireView().findViewById<RecyclerView>(R.id.InvitationList).apply {
            layoutManager = LinearLayoutManager(baseActivity)
        }

        // 加载更多时以当前最后一条记录的 id 作为分页起点
        adapter.loadMoreModule?.setOnLoadMoreListener {
            // The id of the current last row is the paging cursor. With 10 rows loaded, data[9].id
            // is passed.
            presenter?.getInvitationList(adapter.data?.get(adapter.data.size - 1)?.id)
        }

        requireView().findViewById<RecyclerView>(R.id.InvitationList).apply {
            adapter = this@InvitationFragment.adapter
        }



        // The three requests are independent. Each show method updates its own state, so responses
        // may arrive in any order.
        presenter?.getInvitationList()
        presenter?.getBaseInvitationInfo()
        presenter?.getInvitationInfo()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }

    override fun onFragmentInteraction(bundle: Bundle) {
        // Each action needs invitationInfo and shows a failure toast without it. A missing or
        // unrecognised action string does nothing.
        when(bundle.getString("action")) {
            "WeChat" -> {
                if (invitationInfo != null) {
                    ShareUtils.getInstance().shareWeChat(baseActivity, invitationInfo)
                } else {
                    ToastUtils.showLong("获取分享信息失败")
                }

            }
            "WeChatCircle" -> {
                if (invitationInfo != null) {
                    ShareUtils.getInstance().shareWeChatCirclr(baseActivity, invitationInfo)
                } else {
                    ToastUtils.showLong("获取分享信息失败")
                }
            }
            "Code" -> {
                if (invitationInfo != null) {
                    ShareUtils.getInstance().showCodeInfo(baseActivity, invitationInfo)
                } else {
                    ToastUtils.showLong("获取分享信息失败")
                }
            }
        }
    }

    /**
     *  显示邀请信息基础数据
     */
    override fun showBaseInvitationInfo(baseInvitationInfo: BaseInvitationInfo?) {

        requireView().findViewById<TextView>(R.id.InvitationFriendNumber)?.apply {
            // A null argument or field is rendered by the string template as the literal text
            // null.
            text = "${baseInvitationInfo?.invitedNum}"
        }

        requireView().findViewById<TextView>(R.id.InvitationDeliverNumber)?.apply {
            text = "${baseInvitationInfo?.recycledNum}"
        }
    }

    /**
     *  显示邀请信息
     */
    override fun showInvitationInfo(invitationInfo: InvitationInfo?) {
        // Storing a non-null value enables the invite dialog and the share actions.
        this.invitationInfo = invitationInfo
    }

    /**
     *  显示邀请列表
     *
     *  invitationList : 邀请列表
     *  isMore : 是否加载更多,
     *          true - 加载更多直接填充,
     *          false - 刷新清除原有数据,重新填充
     */
    override fun showInvitationList(invitationList: List<InvitationList>?, isMore: Boolean) {
        if (isMore) {
            // A load-more call with a null list throws at !!, while the refresh branch accepts
            // null.
            adapter.addData(invitationList!!)
        } else {
            adapter.setNewData(invitationList?.toMutableList())
        }
        // Called after both branches, so the load-more state leaves loading and the next scroll to
        // the end can request again.
        adapter.loadMoreModule?.loadMoreComplete()
    }

    override fun emptyData() {

    }

    override fun loadAllInvitationList() {

        // Ten rows is the threshold. For example, 12 rows calls loadMoreEnd() and 7 rows calls
        // loadMoreEnd(true).
        if (adapter.data.size >= 10) {
            adapter.loadMoreModule?.loadMoreEnd()
        } else {
            adapter.loadMoreModule?.loadMoreEnd(true)
        }
    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Subscriptions using this transformer end when the view is destroyed.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: PersonContract.InvitationView.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun requestError(errorCode: Int, message: String) {
        // The qualifier selects the View interface's default requestError implementation.
        super<PersonContract.InvitationView.View>.requestError(errorCode, message)
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }

    override fun loadMoreInvitationListError(code: Int, message: String) {
        // After the base handling, the pending load-more is marked as failed instead of being left
        // in the loading state.
        super.loadMoreInvitationListError(code, message)
        adapter.loadMoreModule?.loadMoreFail()
    }


}
