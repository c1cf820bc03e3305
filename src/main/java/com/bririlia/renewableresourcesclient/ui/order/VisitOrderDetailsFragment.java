/*
 * Shows the details of one collection order. The order id arrives through the fragment arguments,
 * onCreate attaches a presenter, and initParam builds a goods RecyclerView with a header and a
 * footer view before asking the presenter for that order. The presenter answers through
 * showOrderDetails, which refills the shared goods list and fills the header's contact, address,
 * dates, remark, number and status and the footer's summary line, or through getOrderDetailsError,
 * which shows a toast. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView, and bindLifecycle returns a transformer that ends at DESTROY_VIEW.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.GoodsInfo;
import com.bririlia.renewableresourcesclient.data.order.VisitOrderDetails;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.order.adapter.FootOrderDetails;
import com.bririlia.renewableresourcesclient.ui.order.adapter.HeadVisitOrderDetails;
import com.bririlia.renewableresourcesclient.ui.order.adapter.OrderCargoAdapter;
import com.bririlia.renewableresourcesclient.ui.order.adapter.OrderCargoAdapterPreloadModel;
import com.bririlia.renewableresourcesclient.ui.order.presenter.VisitOrderDetailsPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 回收订单详情
 */
public class VisitOrderDetailsFragment extends BaseFragment implements OrderContract.VisitOrderDetailsView.View {

    /*========下面为组件UI========*/
    /*状态栏*/
    @BindView(R.id.visit_order_details_state_view)
    View visitOrderDetailsStateView;
    /*返回*/
    @BindView(R.id.visit_order_details_iv_back)
    ImageView visitOrderDetailsIvBack;
    /*标题*/
    @BindView(R.id.visit_order_details_tv_title)
    TextView visitOrderDetailsTvTitle;
    /*订单商品列表*/
    @BindView(R.id.visit_order_details_rv_cargo)
    RecyclerView visitOrderDetailsRvCargo;

    /**
     * Set in onCreateView and used in onDestroyView, after which the bound view fields are null
     * again.
     */
    Unbinder unbinder;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 订单商品适配器
     */
    private OrderCargoAdapter orderCargoAdapter;
    /**
     * Created in initHeaderAndFooter and written by showOrderDetails, so a result must not arrive
     * before initParam has built them.
     */
    private HeadVisitOrderDetails headVisitOrderDetails;
    private FootOrderDetails footOrderDetails;

    /**
     * Created once in onCreate unless setPresenter has already supplied one; initParam uses it to
     * request the order for orderId.
     */
    private OrderContract.VisitOrderDetailsView.Presenter presenter;

    /**
     * Stores the id under the key "orderId", which onCreate reads back.
     */
    public static VisitOrderDetailsFragment newInstance(@NonNull Long orderId) {
        Bundle args = new Bundle();
        args.putLong("orderId", orderId);
        VisitOrderDetailsFragment fragment = new VisitOrderDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_visit_order_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments orderId stays null, and that null is what initParam passes to
        // getOrderDetails.
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId");
        }
        if (presenter == null) {
            setPresenter(new VisitOrderDetailsPresenter(this));
        }
    }


    /**
     * The same list instance is handed to orderCargoAdapter, so showOrderDetails refills it in
     * place and the adapter picks up the change on notifyDataSetChanged.
     */
    private List<GoodsInfo> list = new ArrayList<>();

    @Override
    public void initParam() {
        orderCargoAdapter = new OrderCargoAdapter(baseActivity, R.layout.item_cargo, list);
        //实例化item预加载
        RecyclerViewPreloader recyclerViewPreloader;

        // Glide preloads images for up to 10 rows beyond the visible ones, at the adapter's fixed
        // image size, so item pictures are fetched before they scroll into view.
        ListPreloader.PreloadSizeProvider preloadSizeProvider =
                new FixedPreloadSizeProvider(OrderCargoAdapter.imageWidthPixels, OrderCargoAdapter.imageHeightPixels);
        ListPreloader.PreloadModelProvider preloadModelProvider = new OrderCargoAdapterPreloadModel<>(orderCargoAdapter);
        recyclerViewPreloader = new RecyclerViewPreloader(GlideApp.with(this), preloadModelProvider, preloadSizeProvider, 10);
        //预加载
        visitOrderDetailsRvCargo.addOnScrollListener(recyclerViewPreloader);

        //覆盖：填充屏幕
        visitOrderDetailsRvCargo.setLayoutManager(new LinearLayoutManager(baseActivity));
        visitOrderDetailsRvCargo.setAdapter(orderCargoAdapter);
        orderCargoAdapter.setAnimationEnable(true);
        //动画只在第一次才有效
        orderCargoAdapter.setAnimationFirstOnly(true);
        orderCargoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The header and footer must exist before the request below, because showOrderDetails
        // writes straight into them.
        initHeaderAndFooter();

        // The answer comes back through showOrderDetails or through getOrderDetailsError.
        presenter.getOrderDetails(orderId);
    }

    /**
     * 显示头部和底部布局
     */
    private void initHeaderAndFooter() {
        LayoutInflater layoutInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the RecyclerView's parent and attachToRoot false gives the view layout
        // params from that parent while leaving its placement to the adapter as a header.
        View head_visit_orderdetails = layoutInflater.inflate(R.layout.head_visit_order_details, (ViewGroup) visitOrderDetailsRvCargo.getParent(), false);
        orderCargoAdapter.addHeaderView(head_visit_orderdetails);

        View foot_orderdetails = layoutInflater.inflate(R.layout.foot_order_details, (ViewGroup) visitOrderDetailsRvCargo.getParent(), false);
        orderCargoAdapter.addFooterView(foot_orderdetails);
        // These wrappers expose the inflated header and footer children that showOrderDetails
        // fills.
        headVisitOrderDetails = new HeadVisitOrderDetails(head_visit_orderdetails, baseActivity);
        footOrderDetails = new FootOrderDetails(foot_orderdetails, baseActivity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //BUtterKnife绑定
        unbinder = ButterKnife.bind(this, view);
        setStatusView(visitOrderDetailsStateView, 0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Renders epoch milliseconds as year-month-day hour:minute:second in the device's default time
     * zone; both header dates use it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @OnClick(R.id.visit_order_details_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showOrderDetails(VisitOrderDetails data) {
        // Emptied first so that a repeated result replaces the goods instead of appending to them.
        list.clear();
        if (data != null) {
            if (!ListUtils.isEmpty(data.getChildren())) list.addAll(data.getChildren());
            orderCargoAdapter.notifyDataSetChanged();

            //头部
            //联系人姓名
            if (!TextUtils.isEmpty(data.getRecycleBinUserLinkName())) {
                // Each header field is set only when its value is present, so a missing value
                // leaves the text the view already shows.
                headVisitOrderDetails.headVisitOrderDatailsTvContact.setText(data.getRecycleBinUserLinkName());
            }
            //联系人地址
            if (!TextUtils.isEmpty(data.getRecycleBinAddress())) {
                headVisitOrderDetails.headVisitOrderDatailsTvAddress.setText(data.getRecycleBinAddress());
            }
            //预约时间
            if (data.getGmtCreate() != null) {
                // Both the visit date here and the order date below come from gmtCreate.
                headVisitOrderDetails.headVisitOrderDatailsTvVisitDate.setText(dateFormat.format(new Date(data.getGmtCreate())));
            }
            //备注
            if (!TextUtils.isEmpty(data.getOrderComments())) {
                headVisitOrderDetails.headVisitOrderDatailsTvRemark.setText(data.getOrderComments());
            }
            //订单编号
            if (data.getId() != null) {
                // Appending "" turns the numeric id into its decimal text.
                headVisitOrderDetails.headVisitOrderDatailsTvNumber.setText(data.getId() + "");
            }
            //下单日期
            if (data.getGmtCreate() != null) {
                headVisitOrderDetails.headVisitOrderDatailsTvOrderDate.setText(dateFormat.format(new Date(data.getGmtCreate())));
            }
            //底部
            try {
                //商品件数
                if (!ListUtils.isEmpty(data.getChildren())) {
                    // With three children this reads 共3件商品，参考总价…资源币, with the middle part being
                    // the score converted by AmountUtils.changeF2Y. Any exception raised while
                    // building this text is caught below, so the order status is still set
                    // afterwards.
                    footOrderDetails.footOrderDatailsTvPrice.setText("共" + data.getChildren().size() + "件商品，参考总价" + AmountUtils.changeF2Y(data.getScore()) + "资源币");
                }
            } catch (Exception e) {
                ToastUtils.showLong("数据格式错误，资源币显示错误");
                e.printStackTrace();
            }

            //订单状态
            switch (data.getOrderStatus()) {
                /**
                 * 订单状态：0：待完成；1：完成；2：作废
                 */
                case 0:
                    headVisitOrderDetails.headVisitOrderDatailsTvType.setText("待完成");
                    break;
                case 1:
                    headVisitOrderDetails.headVisitOrderDatailsTvType.setText("完成");
                    break;
                case 2:
                    headVisitOrderDetails.headVisitOrderDatailsTvType.setText("作废");
                    break;
                // Any status other than 0, 1 or 2 is labelled 异常.
                default:
                    headVisitOrderDetails.headVisitOrderDatailsTvType.setText("异常");
                    break;
            }
        }
    }

    @Override
    public void getOrderDetailsError(int code, String msg) {
        // Shows the code and the message separated by a space, so code 404 with message x appears
        // as "404 x".
        ToastUtils.showLong(code + " " + msg);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // This uses the static LoadingDialog helpers, so show and dismiss act on whatever
            // dialog that helper is currently tracking.
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void setPresenter(@NonNull OrderContract.VisitOrderDetailsView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams bound with this transformer stop at DESTROY_VIEW, the same point at which
        // onDestroyView unbinds the views they would update.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
