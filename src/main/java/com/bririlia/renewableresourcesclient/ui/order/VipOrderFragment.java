/*
 * Lists VIP orders and opens an order's details on tap. The presenter fills the screen through
 * showOrderList, which replaces the contents of the list shared with the adapter. It signals
 * paging state through loadAllOrderList and loadMoreOrderListError. Pull-to-refresh, scrolling
 * near the end and the first display each trigger a presenter request. Views are bound in
 * onCreateView and unbound in onDestroyView, and bindLifecycle cuts view-bound streams at that
 * same point.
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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.VipOrderList;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.order.adapter.VipOrderAdapter;
import com.bririlia.renewableresourcesclient.ui.order.presenter.VipOrderPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP 订单列表页面
 */
public class VipOrderFragment extends BaseFragment implements OrderContract.VipOrder.View {

    @BindView(R.id.vip_order_state_view)
    View vipOrderStateView;
    @BindView(R.id.vip_order_iv_back)
    ImageView vipOrderIvBack;
    @BindView(R.id.vip_order_srl_swipeRefreshLayout)
    SwipeRefreshLayout vipOrderSrlSwipeRefreshLayout;
    @BindView(R.id.vip_order_rv_order)
    RecyclerView vipOrderRvOrder;

    /**
     * The adapter holds this same instance, so it is only changed in place; item clicks read from
     * it by adapter position.
     */
    private List<VipOrderList> list = new ArrayList<>();

    private OrderContract.VipOrder.Presenter presenter;

    private VipOrderAdapter vipOrderAdapter;

    Unbinder unbinder;

    public static VipOrderFragment newInstance() {
        Bundle args = new Bundle();
        VipOrderFragment fragment = new VipOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps a presenter that was already set through setPresenter.
        if (presenter == null) {
            setPresenter(new VipOrderPresenter(this));
        }
    }

    @Override
    public void initParam() {
        vipOrderSrlSwipeRefreshLayout.setColorSchemeColors(-11752723);
        vipOrderSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks a pull refresh; the first load at the end of initParam passes false.
                presenter.getOrderList(true);
            }
        });

        vipOrderAdapter = new VipOrderAdapter(baseActivity, R.layout.item_vip_order, list);
        vipOrderRvOrder.setLayoutManager(new LinearLayoutManager(baseActivity));
        vipOrderRvOrder.setAdapter(vipOrderAdapter);
        vipOrderAdapter.setAnimationEnable(true);
        // Items animate only on their first appearance.
        vipOrderAdapter.setAnimationFirstOnly(true);

        vipOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes list directly, which matches because the adapter was
                // built over this same list.
                VipOrderList vipOrderList = list.get(position);
                VipOrderFragment.this.start(VipOrderDetailsFragment.newInstance(vipOrderList.getId()));
            }
        });

        vipOrderAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreOrderList();
            }
        });

        // Load-more fires once the list is scrolled to within two items of its end, rather than
        // only at the last item.
        vipOrderAdapter.getLoadMoreModule().setPreLoadNumber(2);

        presenter.getOrderList(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setStatusView(vipOrderStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.vip_order_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Override
    public void showOrderList(List<VipOrderList> list) {
        // Clears before refilling, so every call, load-more results included, must carry the
        // complete list to show; a null or empty list leaves the screen empty.
        this.list.clear();
        if (!ListUtils.isEmpty(list)) {
            this.list.addAll(list);
        }
        vipOrderAdapter.notifyDataSetChanged();
        // Lets the load-more footer accept the next load-more trigger.
        vipOrderAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void getOrderListError(int code, String err) {
        ToastUtils.showLong(code + " " + err);
    }

    @Override
    public void loadMoreOrderListError(int code, String err) {
        ToastUtils.showLong(code + " " + err);
        // Marks the load as failed so the footer offers a retry instead of staying in its loading
        // state.
        vipOrderAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadAllOrderList() {
        // With 4 or more rows, the end-of-list footer is shown; with fewer, for example 3 rows,
        // loadMoreEnd(true) hides it, so a short list shows no end marker.
        if (list.size() >= 4) {
            vipOrderAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            vipOrderAdapter.getLoadMoreModule().loadMoreEnd(true);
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
        // Only a pull gesture sets the refreshing state, so this does nothing after the first
        // load.
        if (vipOrderSrlSwipeRefreshLayout.isRefreshing()) {
            vipOrderSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void setPresenter(@NonNull OrderContract.VipOrder.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, the same point
        // where unbind nulls the view fields.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vip_order;
    }
}
