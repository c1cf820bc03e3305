/*
 * Shows one VIP order. The order id comes from the arguments, and the presenter is asked for the
 * details on first display and on each pull-to-refresh. The result is written into header text
 * views and into two child price tabs. The presenter calls back through the view methods to show
 * data, errors, and loading or refresh state, so those methods depend on the views bound in
 * onCreateView and on the child fragments built in initPage. Pull-to-refresh is enabled only while
 * the app bar is fully expanded.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.VipOrderDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.order.adapter.FragmentAdapter;
import com.bririlia.renewableresourcesclient.ui.order.presenter.VipOrderDetailsPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * VIP 订单详情页面
 */
public class VipOrderDetailsFragment extends BaseFragment implements OrderContract.VipOrderDetailsView.View {

    @BindView(R.id.vip_order_details_state_view)
    View vipOrderDetailsStateView;
    @BindView(R.id.vip_order_details_iv_back)
    ImageView vipOrderDetailsIvBack;
    @BindView(R.id.head_vip_order_details_tv_order_number)
    TextView headVipOrderDetailsTvOrderNumber;
    @BindView(R.id.head_vip_order_details_tv_order_date)
    TextView headVipOrderDetailsTvOrderDate;
    @BindView(R.id.head_vip_order_details_tv_order_state)
    TextView headVipOrderDetailsTvOrderState;
    @BindView(R.id.head_vip_order_details_tv_attache_person)
    TextView headVipOrderDetailsTvAttachePerson;
    @BindView(R.id.head_vip_order_details_tv_attache_phone)
    TextView headVipOrderDetailsTvAttachePhone;
    @BindView(R.id.head_vip_order_details_tv_center_name)
    TextView headVipOrderDetailsTvCenterName;
    @BindView(R.id.head_vip_order_details_tv_center_phone)
    TextView headVipOrderDetailsTvCenterPhone;
    @BindView(R.id.head_vip_order_details_tv_imputed_price)
    TextView headVipOrderDetailsTvImputedPrice;
    @BindView(R.id.head_vip_order_details_tv_settlement_price)
    TextView headVipOrderDetailsTvSettlementPrice;
    @BindView(R.id.head_vip_order_details_tv_remark)
    TextView headVipOrderDetailsTvRemark;
    @BindView(R.id.vip_order_tabLayout)
    TabLayout vipOrderTabLayout;
    @BindView(R.id.vip_order_appbar)
    AppBarLayout vipOrderAppbar;
    @BindView(R.id.vip_order_details_vp_price)
    ViewPager vipOrderDetailsVpPrice;
    @BindView(R.id.vip_order_swipeRefreshLayout)
    SwipeRefreshLayout vipOrderSwipeRefreshLayout;
    @BindView(R.id.vip_order_CollapsingToolbarLayout)
    CollapsingToolbarLayout vipOrderCollapsingToolbarLayout;

    private FragmentAdapter fragmentAdapter;
    /**
     * Child pages for the price ViewPager; entry i here is paired with entry i of tabTitle, so
     * both lists must be appended in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitle = new ArrayList<>();
    /**
     * Kept as fields so showOrderDetails can push goods data into each tab after the adapter
     * already holds them.
     */
    private AttachePriceFragment attachePriceFragment;
    private CenterPriceFragment centerPriceFragment;

    private OrderContract.VipOrderDetailsView.Presenter presenter;
    private VipOrderDetails vipOrderDetails;

    /**
     * Stays null when the fragment has no arguments; it is passed unchanged to every presenter
     * request.
     */
    private Long orderId;

    Unbinder unbinder;

    /**
     * The id is stored under the "orderId" key that onCreate reads back; putLong unboxes it, so a
     * null id throws here.
     */
    public static VipOrderDetailsFragment newInstance(@NonNull Long orderId) {
        Bundle args = new Bundle();
        args.putLong("orderId", orderId);
        VipOrderDetailsFragment fragment = new VipOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
        }
        // Creates a presenter only if none is set yet, so one given through setPresenter before
        // onCreate is kept.
        if (presenter == null) {
            setPresenter(new VipOrderDetailsPresenter(this));
        }
    }

    @Override
    public void initParam() {
        vipOrderSwipeRefreshLayout.setColorSchemeColors(-11752723);
        vipOrderSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true marks this as a refresh request, and refreshFinish stops the spinner
                // afterwards; the first load at the end of initParam passes false.
                presenter.getOrderDetails(true,orderId);
            }
        });

        vipOrderAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing, so a pull-down starts a refresh only from the top instead of
                // competing with the toolbar's scroll.
                if (verticalOffset >= 0) {//展开状态
                    vipOrderSwipeRefreshLayout.setEnabled(true);
                } else {//折叠状态
                    vipOrderSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The tabs must exist before the first request, because showOrderDetails writes into the
        // child fragments.
        initPage();

        presenter.getOrderDetails(false,orderId);
    }

    private void initPage() {
        attachePriceFragment = AttachePriceFragment.newInstance();
        fragments.add(attachePriceFragment);
        centerPriceFragment = CenterPriceFragment.newInstance();
        fragments.add(centerPriceFragment);
        tabTitle.add("专员估价");
        tabTitle.add("中心定价");

        // Uses the child fragment manager so the tab fragments belong to this fragment rather than
        // to the activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, tabTitle);
        vipOrderDetailsVpPrice.setAdapter(fragmentAdapter);

        vipOrderDetailsVpPrice.setPageMargin(0);
        // Tab 0 holds attachePriceFragment and tab 1 holds centerPriceFragment, following the
        // order of both lists.
        vipOrderTabLayout.setupWithViewPager(vipOrderDetailsVpPrice);
    }

    @OnClick(R.id.vip_order_details_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void showOrderDetails(VipOrderDetails vipOrderDetails) {
        // Each header field is written only when its value is non-null, so after a refresh that
        // returns a null field, the text from the previous load stays on screen.
        this.vipOrderDetails = vipOrderDetails;
        if (this.vipOrderDetails != null) {
            // Commissioner line items go to the first tab and sorter line items go to the second.
            attachePriceFragment.setGoodsInfos(this.vipOrderDetails.getCommissionerChildren());
            centerPriceFragment.setGoodsInfos(this.vipOrderDetails.getSorterChildren());
            if (this.vipOrderDetails.getGmtCreate() != null) {
                // getGmtCreate is taken as epoch milliseconds and formatted in the device time
                // zone; for example, 0 gives 1970-01-01 00:00:00 under UTC.
                headVipOrderDetailsTvOrderDate.setText("下单日期：" + formatter.format(new Date(this.vipOrderDetails.getGmtCreate())));
            }
            if (this.vipOrderDetails.getId() != null) {
                headVipOrderDetailsTvOrderNumber.setText("订单编号：" + this.vipOrderDetails.getId());
            }
            // 无状态时按作废显示
            if (this.vipOrderDetails.getStatus() == null || this.vipOrderDetails.getStatus() == 3) {
                headVipOrderDetailsTvOrderState.setText("订单作废");
            } else if (this.vipOrderDetails.getStatus().equals(1)) {
                headVipOrderDetailsTvOrderState.setText("订单正常");
            } else if (this.vipOrderDetails.getStatus().equals(2)) {
                headVipOrderDetailsTvOrderState.setText("订单完成");
            }
            if (this.vipOrderDetails.getCommissionerName() != null) {
                headVipOrderDetailsTvAttachePerson.setText("回收专员：" + this.vipOrderDetails.getCommissionerName());
            }
            if (this.vipOrderDetails.getCommissionerPhone() != null) {
                headVipOrderDetailsTvAttachePhone.setText("联系方式：" + this.vipOrderDetails.getCommissionerPhone());
            }
            if (this.vipOrderDetails.getSorterName() != null) {
                headVipOrderDetailsTvCenterName.setText("分拣中心：" + this.vipOrderDetails.getSorterName());
            }
            if (this.vipOrderDetails.getSorterPhone() != null) {
                headVipOrderDetailsTvCenterPhone.setText("联系方式：" + this.vipOrderDetails.getSorterPhone());
            }
            // Both amounts go through AmountUtils.changeF2Y; if the first one throws, the stack
            // trace is printed and the settlement price is not updated either.
            try {
                if (this.vipOrderDetails.getStepOneTotalScore() != null) {
                    headVipOrderDetailsTvImputedPrice.setText("预估价格：" + AmountUtils.changeF2Y(this.vipOrderDetails.getStepOneTotalScore()) + "元");
                }
                if (this.vipOrderDetails.getStepTwoTotalScore() != null) {
                    headVipOrderDetailsTvSettlementPrice.setText("结算价格：" + AmountUtils.changeF2Y(this.vipOrderDetails.getStepTwoTotalScore()) + "元");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The remark is always cleared, whatever the order holds.
            headVipOrderDetailsTvRemark.setText("");
        }
    }

    @Override
    public void getOrderDetailsError(int code, String err) {
        // Shows the code and message joined by a space; for example, code 404 with "not found"
        // toasts as "404 not found".
        ToastUtils.showLong(code + " " + err);
    }

    @Override
    public void emptyData() {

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
        // Only a pull gesture starts the spinner, so this does nothing after the first non-refresh
        // load.
        if (vipOrderSwipeRefreshLayout.isRefreshing()) {
            vipOrderSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull OrderContract.VipOrderDetailsView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end at DESTROY_VIEW, the same point where
        // onDestroyView unbinds and nulls the view fields, so late results do not reach cleared
        // views.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every @BindView field is null until this runs, so initParam and the presenter callbacks
        // need it to have run first.
        unbinder = ButterKnife.bind(this, view);
        setStatusView(vipOrderDetailsStateView, 0);
        // Looks up the platform status bar height; using it as the collapsing toolbar's minimum
        // height keeps the collapsed bar from sliding under the status bar.
        int statusBarId = baseActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = baseActivity.getResources().getDimensionPixelSize(statusBarId);
        vipOrderCollapsingToolbarLayout.setMinimumHeight(statusBarHeight);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called once per view; a second unbind on the same binder throws.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vip_order_details;
    }
}
