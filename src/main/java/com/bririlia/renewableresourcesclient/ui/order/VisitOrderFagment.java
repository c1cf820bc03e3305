/*
 * Lists the user's appointment orders with pull-to-refresh, paged load-more and tap-through to the
 * order details screen. A presenter is attached in onCreate, and initParam wires the refresh
 * layout, the adapter and the load-more module before requesting the first list. The presenter
 * answers by replacing the shared list through showOrderList, by signalling the end of the data
 * through loadAllOrderList, or through the error callbacks, and refreshFinish stops the refresh
 * spinner. The list is requested again each time the fragment becomes visible.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderList;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.order.adapter.VisitOrderAdapter;
import com.bririlia.renewableresourcesclient.ui.order.presenter.VisitOrderPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 预约订单
 */
public class VisitOrderFagment extends BaseFragment implements OrderContract.VisitOrder.View {

    /*========组件UI========*/
    @BindView(R.id.visit_order_rv_order)
    RecyclerView visitOrderRvOrder;
    @BindView(R.id.visit_order_srl_swipeRefreshLayout)
    SwipeRefreshLayout visitOrderSrlSwipeRefreshLayout;


    Unbinder unbinder;
    private VisitOrderAdapter visitOrderAdapter;

    /**
     * Created in onCreate unless setPresenter has already supplied one; every list request goes
     * through it.
     */
    private OrderContract.VisitOrder.Presenter presenter;

    public static VisitOrderFagment newInstance() {
        Bundle args = new Bundle();
        VisitOrderFagment fragment = new VisitOrderFagment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_visit_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new VisitOrderPresenter(this));
        }
    }

    /**
     * Shared with visitOrderAdapter and refilled in place by showOrderList; the item click handler
     * also reads from it by position.
     */
    private List<VisitOrderList> list = new ArrayList<>();

    @Override
    public void initParam() {
        //刷新进度条颜色
        visitOrderSrlSwipeRefreshLayout.setColorSchemeColors(0xFF4CAAED);
        //下拉刷新
        visitOrderSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes true, while the first request in initParam and the one in
                // onSupportVisible pass false.
                presenter.getOrderList(true);
            }
        });
        visitOrderAdapter = new VisitOrderAdapter(baseActivity, R.layout.item_visit_order, list);
        //覆盖：填充屏幕
        visitOrderRvOrder.setLayoutManager(new LinearLayoutManager(baseActivity));
        visitOrderRvOrder.setAdapter(visitOrderAdapter);
        visitOrderAdapter.setAnimationEnable(true);
        //动画只在第一次才有效
        visitOrderAdapter.setAnimationFirstOnly(true);
        visitOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header is added to this adapter, so the click position indexes list directly.
                VisitOrderList visitOrderList = list.get(position);
                baseActivity.start(VisitOrderDetailsFragment.newInstance(visitOrderList.getId()));
            }
        });
        visitOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreOrderList();
            }
        });
        // Load-more fires once the list is scrolled to within 2 items of its end.
        visitOrderAdapter.getLoadMoreModule().setPreLoadNumber(2);

        presenter.getOrderList(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refetches the list each time the fragment becomes visible, so returning to it shows the
        // current orders.
        presenter.getOrderList(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //BUtterKnife绑定
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showOrderList(List<VisitOrderList> data) {
        // Replaces the whole list; a null or empty result leaves the list empty. loadMoreComplete
        // then puts the load-more footer back into its ready state.
        list.clear();
        if (!ListUtils.isEmpty(data)) list.addAll(data);
        visitOrderAdapter.notifyDataSetChanged();
        visitOrderAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void getOrderListError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void loadMoreOrderListError(int code, String msg) {
        ToastUtils.showLong(code + " " + msg);
        // Marks the load-more as failed, so the footer can be tapped to retry instead of staying
        // in its loading state.
        visitOrderAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadAllOrderList() {
        // With 3 or more orders the end-of-list footer is shown; with fewer, for example 2,
        // loadMoreEnd(true) hides the footer entirely.
        if (list.size() >= 3) {
            visitOrderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            visitOrderAdapter.getLoadMoreModule().loadMoreEnd(true);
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
        // Only stops the spinner when a pull is in progress, so this is harmless after a load that
        // was not started by a refresh.
        if (visitOrderSrlSwipeRefreshLayout.isRefreshing())
            visitOrderSrlSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPresenter(@NonNull OrderContract.VisitOrder.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
