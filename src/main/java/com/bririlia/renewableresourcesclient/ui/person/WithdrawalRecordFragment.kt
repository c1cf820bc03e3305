/*
 * Shows the withdrawal records as a paged list. initParam attaches the adapter to the RecyclerView
 * and asks the presenter for the first page. When the list needs more, the load-more listener asks
 * for the next page, keyed by the id of the last record shown. The presenter replies through
 * showWithdrawalRecordList, through loadAllWithdrawalRecordList when nothing is left, or through
 * the error callbacks, and each reply updates the adapter's load-more footer.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.WithdrawalRecord
import com.bririlia.renewableresourcesclient.ui.person.adapter.WithdrawalRecordAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.WithdrawalRecordPresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class WithdrawalRecordFragment : BaseFragment(), PersonContract.WithdrawalRecordView.View, View.OnClickListener {
  companion object {
    fun newInstance(): WithdrawalRecordFragment {
      val args = Bundle()
      val fragment = WithdrawalRecordFragment()
      fragment.arguments = args
      return fragment
    }
  }

  private var mPresenter: PersonContract.WithdrawalRecordView.Presenter? = null

  /**
   * Starts empty and is handed to the adapter as its initial data; later pages go through the
   * adapter's own data calls.
   */
  private val list: MutableList<WithdrawalRecord> by lazy { ArrayList() }
  private val adapter: WithdrawalRecordAdapter by lazy {
    WithdrawalRecordAdapter(
      R.layout.adapter_person_withdrawal_record,
      list
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (null == mPresenter) {
      setPresenter(WithdrawalRecordPresenter(this))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setStatusView(requireView().findViewById(R.id.StateView), 0)
  }

  override fun initParam() {
    requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

    requireView().findViewById<RecyclerView>(R.id.List).layoutManager = LinearLayoutManager(baseActivity)
    adapter.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
      override fun onLoadMore() {
        // Continue from the id of the last loaded record
        val data = adapter.data
        // The last record's id acts as the cursor: with records whose ids are 10, 9 and 8, the
        // request is made with 8.
        val id = data?.get(data.size - 1)?.id
        mPresenter?.getWithdrawalRecordList(id)
      }
    })

    requireView().findViewById<RecyclerView>(R.id.List).adapter = adapter

    // Called without an id, which requests the first page.
    mPresenter?.getWithdrawalRecordList()
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.Back -> {
        baseActivity.onBackPressed()
      }
    }
  }

  override fun showWithdrawalRecordList(withdrawalRecords: List<WithdrawalRecord>?, isMore: Boolean) {
    // When isMore is true the page is appended below the existing rows; otherwise all rows are
    // replaced. loadMoreComplete then lets the adapter trigger the next load.
    if (isMore) {
      adapter.addData(withdrawalRecords!!)
    } else {
      adapter.setNewData(withdrawalRecords?.toMutableList())
    }
    adapter.loadMoreModule?.loadMoreComplete()
  }

  override fun loadAllWithdrawalRecordList() {
    // Fewer than 8 rows in total passes true, which hides the end footer: 5 rows show no footer,
    // while 20 rows show the no-more footer.
    if (adapter.data.size < 8)
      adapter.loadMoreModule?.loadMoreEnd(true) //全部加载结束
    else
      adapter.loadMoreModule?.loadMoreEnd()
  }

  override fun requestError(code: Int, message: String) {
    super<PersonContract.WithdrawalRecordView.View>.requestError(code, message)
  }

  /**
   * After the default error handling, the footer is switched to its failed state so the load can
   * be tried again.
   */
  override fun loadMoreWithdrawalRecordListError(code: Int, message: String) {
    super<PersonContract.WithdrawalRecordView.View>.loadMoreWithdrawalRecordListError(code, message)
    adapter.loadMoreModule?.loadMoreFail()
  }

  override fun emptyData() {

  }

  /**
   * Requests composed with this transformer stop once the fragment's view is destroyed.
   */
  override fun bindLifecycle(): LifecycleTransformer<Any> {
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW)
  }

  override fun setPresenter(presenter: PersonContract.WithdrawalRecordView.Presenter) {
    mPresenter = presenter
  }

  override fun getLayout(): Int {
    return R.layout.fragment_person_withdrawal_record
  }

  override fun setLoadingIndicator(active: Boolean) {

  }

  override fun refreshFinish(isSucceed: Boolean) {

  }
}
