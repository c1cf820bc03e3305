/*
 * Shows a list of withdrawal records that can be refreshed by swiping and loads further pages as
 * the user scrolls. onCreate attaches a WithdrawRecordsPresenter, and initParam wires the swipe
 * gesture and the adapter's load-more module, then asks the presenter for the first page. The
 * presenter replies through the View callbacks. showWithdrawRecords replaces the shared list the
 * adapter reads, the error callbacks show a toast, loadAllWithdrawRecords ends paging, and
 * refreshFinish stops the spinner. Views are bound in onCreateView and released in onDestroyView.
 */
package com.bririlia.renewableresourcesclient.ui.mine;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.personal.WithdrawRecord;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.mine.adapter.WithdrawRecordsAdapter;
import com.bririlia.renewableresourcesclient.ui.mine.presenter.WithdrawRecordsPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 **/
public class WithdrawRecordsFragment extends BaseFragment implements MineContract.WithdrawRecords.View {

    @BindView(R.id.withdraw_record_state_view)
    View withdrawRecordStateView;
    @BindView(R.id.withdraw_record_iv_back)
    ImageView withdrawRecordIvBack;
    @BindView(R.id.withdraw_record_rv_records)
    RecyclerView withdrawRecordRvRecords;
    @BindView(R.id.withdraw_record_srl_swipeRefreshLayout)
    SwipeRefreshLayout withdrawRecordSrlSwipeRefreshLayout;
    Unbinder unbinder;

    private MineContract.WithdrawRecords.Presenter presenter;
    private WithdrawRecordsAdapter withdrawRecordsAdapter;
    /**
     * This instance is handed to the adapter in initParam, so it has to be changed in place and
     * never reassigned, or the adapter would keep showing a stale list.
     */
    private List<WithdrawRecord> list = new ArrayList<>();

    public static WithdrawRecordsFragment newInstance () {
        Bundle bundle = new Bundle();
        WithdrawRecordsFragment fragment = new WithdrawRecordsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates a presenter only when none has been set yet, so one already supplied through
        // setPresenter is kept.
        if (presenter == null) {
            setPresenter(new WithdrawRecordsPresenter(this));
        }
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void initParam() {
        withdrawRecordSrlSwipeRefreshLayout.setColorSchemeColors(-11752723);
        withdrawRecordSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe passes true, while the first load at the end of this method passes
                // false.
                presenter.getWithdrawRecords(true);
            }
        });
        withdrawRecordsAdapter = new WithdrawRecordsAdapter(R.layout.item_withdraw_records, list);
        withdrawRecordRvRecords.setLayoutManager(new LinearLayoutManager(baseActivity));
        withdrawRecordRvRecords.setAdapter(withdrawRecordsAdapter);
        withdrawRecordsAdapter.setAnimationEnable(true);
        // The load animation runs only on an item's first appearance.
        withdrawRecordsAdapter.setAnimationFirstOnly(true);
        withdrawRecordsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreWithdrawRecords();
            }
        });
        // Load-more fires when the list is scrolled to within two items of its end.
        withdrawRecordsAdapter.getLoadMoreModule().setPreLoadNumber(2);

        // Runs after the adapter and the listeners are in place, so the first reply from the
        // presenter has somewhere to land.
        presenter.getWithdrawRecords(false);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_withdraw_records;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(withdrawRecordStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and releases the views once per view lifecycle.
        unbinder.unbind();
    }

    @OnClick(R.id.withdraw_record_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Override
    public void showWithdrawRecords(List<WithdrawRecord> list) {
        // Replaces the whole list instead of appending to it. An incoming list that ListUtils
        // reports as empty leaves the screen with no rows.
        this.list.clear();
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
        }
        withdrawRecordsAdapter.notifyDataSetChanged();
        // Ends any pending load-more state, so the module can fire again.
        withdrawRecordsAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void getWithdrawRecordsError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
    }

    @Override
    public void loadMoreWithdrawRecordsError(int errorCode, String errorInfo) {
        ToastUtils.showLong(errorCode + " " + errorInfo);
        withdrawRecordsAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadAllWithdrawRecords() {
        // When no more records are available, seven or more rows show the end footer. Fewer rows
        // call loadMoreEnd(true), which hides that footer, so a list of three rows ends with no
        // "no more" view.
        if (list.size() >= 7) {
            withdrawRecordsAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            withdrawRecordsAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {
        // Stops the spinner only if a swipe started it, so the call does nothing after the first,
        // non-swipe load.
        if (withdrawRecordSrlSwipeRefreshLayout.isRefreshing()) {
            withdrawRecordSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull MineContract.WithdrawRecords.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Ends at DESTROY_VIEW rather than DESTROY, since the views these callbacks touch are
        // unbound at that point.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
