/*
 * Shows the user's feedback records in a single list screen. onCreate creates a
 * FeedbackRecordPresenter unless one is already set. initParam wires the back button, attaches the
 * layout manager and adapter to the RecyclerView, and only then asks the presenter for the
 * records. showFeedbackRecordList replaces every row the adapter holds. Streams bound through
 * bindLifecycle stop when the fragment's view is destroyed.
 */
package com.bririlia.renewableresourcesclient.ui.person

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririlia.renewableresourcesclient.R
import com.bririlia.renewableresourcesclient.data.person.bean.FeedbackRecord
import com.bririlia.renewableresourcesclient.ui.person.adapter.FeedbackRecordAdapter
import com.bririlia.renewableresourcesclient.ui.person.presenter.FeedbackRecordPresenter
import com.cyretor.qianlibrary.base.fragment.BaseFragment
import com.trello.rxlifecycle4.LifecycleTransformer
import com.trello.rxlifecycle4.android.FragmentEvent

class FeedbackRecordFragment : BaseFragment(),
    View.OnClickListener,
    PersonContract.FeedbackRecordView.View {

    companion object {
        /**
         * The arguments Bundle is empty but non-null, so code reading arguments gets a Bundle with
         * no keys.
         */
        fun newInstance(): FeedbackRecordFragment {
            val bundle = Bundle()
            val fragment = FeedbackRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set in onCreate through setPresenter; every call uses ?. so it is skipped while this is
     * null.
     */
    private var presenter: PersonContract.FeedbackRecordView.Presenter? = null

    private val list : MutableList<FeedbackRecord> by lazy {
        ArrayList()
    }

    /**
     * Built on first access from the row layout and the shared list, so initParam and
     * showFeedbackRecordList work on the same adapter instance.
     */
    private val adapter : FeedbackRecordAdapter by lazy {
        FeedbackRecordAdapter(R.layout.adapter_person_feedback_record_c, list)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_person_feedback_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps a presenter that is already set rather than replacing it.
        if (presenter == null) {
            setPresenter(FeedbackRecordPresenter(this))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusView(requireView().findViewById(R.id.StateView), Color.WHITE)
    }

    override fun initParam() {
        requireView().findViewById<ImageView>(R.id.Back).setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.RecordList).apply {
            layoutManager = LinearLayoutManager(baseActivity)
        }

        // The adapter is attached after the layout manager, and both are in place before the
        // request below, so returned rows have a ready list to land in.
        requireView().findViewById<RecyclerView>(R.id.RecordList).apply {
            adapter = this@FeedbackRecordFragment.adapter
        }

        presenter?.getFeedbackRecordList()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.Back -> baseActivity.onBackPressed()
        }
    }

    /**
     *  显示反馈记录列表
     *
     *  feedbackRecords : 反馈记录
     *  isMore : 是否加载更多,
     *          此处未使用, 总是清除原有数据, 重新填充
     */
    override fun showFeedbackRecordList(feedbackRecords: List<FeedbackRecord>?, isMore : Boolean) {
        // toMutableList hands the adapter a new copy of the records; a null argument passes null
        // straight through.
        adapter.setNewData(feedbackRecords?.toMutableList())
    }

    override fun emptyData() {

    }

    override fun bindLifecycle(): LifecycleTransformer<*> {
        // Subscriptions using this transformer end at DESTROY_VIEW, not at fragment destroy, which
        // matches the lifetime of the views they update.
        return this.bindUntilEvent<Any>(FragmentEvent.DESTROY_VIEW)
    }

    override fun setPresenter(presenter: PersonContract.FeedbackRecordView.Presenter) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {

    }

    override fun requestError(errorCode: Int, message: String) {
        // The super<...> qualifier selects the View interface's default requestError
        // implementation.
        super<PersonContract.FeedbackRecordView.View>.requestError(errorCode, message)
    }

    override fun refreshFinish(isSucceed: Boolean) {

    }


}
