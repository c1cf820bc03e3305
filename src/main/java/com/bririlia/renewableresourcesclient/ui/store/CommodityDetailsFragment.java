/*
 * Shows one product and lets the user redeem it. The fragment takes a product id from its
 * arguments, creates a CommodityDetailsPresenter, and on init asks it for the product details and
 * the receiver address; pull-to-refresh repeats both. Body images fill a RecyclerView whose header
 * shows title, price, main image and address, and whose footer holds the rule image and the redeem
 * button. The receiver address comes from the presenter or from another fragment through
 * onFragmentInteraction, and redeeming places an order only when its address, name and phone are
 * filled in.
 */
package com.bririlia.renewableresourcesclient.ui.store;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductDetalis;
import com.bririlia.renewableresourcesclient.data.store.ReceiverAddress;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.store.adapter.FootCommodityDetails;
import com.bririlia.renewableresourcesclient.ui.store.adapter.HeadCommodityDetails;
import com.bririlia.renewableresourcesclient.ui.store.adapter.ImageAdapter;
import com.bririlia.renewableresourcesclient.ui.store.presenter.CommodityDetailsPresenter;
import com.bririlia.renewableresourcesclient.utils.AmountUtils;
import com.jakewharton.rxbinding4.view.RxView;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.base.fragment.OnFragmentInteractionListener;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 商品详情
 */

public class CommodityDetailsFragment extends BaseFragment implements StoreContract.Commodity.View,
        OnFragmentInteractionListener {

    //<editor-fold desc="View">
    @BindView(R.id.order_details_iv_back)
    ImageView orderDetailsIvBack;
    @BindView(R.id.commodity_details_tv_title)
    TextView commodityDetailsTvTitle;

    @BindView(R.id.commodity_details_srl_swipeRefreshLayout)
    SwipeRefreshLayout commodityDetailsSrlSwipeRefreshLayout;
    @BindView(R.id.commodity_details_rv_img)
    RecyclerView commodityDetailsRvImg;
    @BindView(R.id.commodity_details_state_view)
    View commodityDetailsStateView;
    //</editor-fold>

    //<editor-fold desc="Param">
    Unbinder unbinder;
    private StoreContract.Commodity.Presenter presenter;

    /**
     * Backing list of body image URLs shared with imageAdapter; it is cleared and refilled in
     * place so the adapter keeps the same list object.
     */
    private List<String> list = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private HeadCommodityDetails headCommodityDetails;
    private FootCommodityDetails footCommodityDetails;

    /**
     * Product id from the arguments; stays null if the fragment was created without arguments.
     */
    private Long id;
    /**
     * Last known receiver address; null until the presenter or a selection screen supplies one,
     * and the redeem button checks it before ordering.
     */
    private ReceiverAddress receiverAddress;
    //</editor-fold>

    //<editor-fold desc="Init">
    public static CommodityDetailsFragment newInstance(@NonNull Long id) {
        Bundle args = new Bundle();
        // The id must not be null: putLong takes a primitive, so unboxing a null Long throws a
        // NullPointerException here.
        args.putLong("id", id);
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            id = getArguments().getLong("id");
        }

        // A presenter already given through setPresenter is kept; otherwise one is created with
        // this fragment as its view.
        if (presenter == null) {
            setPresenter(new CommodityDetailsPresenter(this));
        }
    }

    @Override
    public void initParam() {
        commodityDetailsSrlSwipeRefreshLayout.setColorSchemeColors(Color.rgb(76, 170, 237));
        commodityDetailsSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads both the details and the address; refreshFinish is the view
                // hook that stops the spinner.
                presenter.getProductDetalis(id);
                presenter.getReceiverAddress();
            }
        });

        imageAdapter = new ImageAdapter(baseActivity, R.layout.item_image, list);
        commodityDetailsRvImg.setLayoutManager(new LinearLayoutManager(baseActivity));
        commodityDetailsRvImg.setAdapter(imageAdapter);
        imageAdapter.setAnimationEnable(false);

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Must run before the click subscription below, which reads the redeem button from
        // footCommodityDetails.
        initHeaderAndFooter();

        // throttleFirst keeps only the first tap in each one-second window, so quick repeated taps
        // send a single order.
        RxView.clicks(footCommodityDetails.footCommodityDetailsTvConversion)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Fields are checked in order address, recipient name, phone, and the
                        // first empty one shows its toast and stops; for example an address with
                        // text but an empty send name only reports the recipient.
                        if (receiverAddress != null) {
                            if (TextUtils.isEmpty(receiverAddress.getAddress())) {
                                ToastUtils.showLong("请完善收件地址");
                                return;
                            } else if (TextUtils.isEmpty(receiverAddress.getSendName())) {
                                ToastUtils.showLong("请完善收件人");
                                return;
                            } else if (TextUtils.isEmpty(receiverAddress.getSendPhone())) {
                                ToastUtils.showLong("请完善联系方式");
                                return;
                            }

                            presenter.makeOrder(id, receiverAddress);
                        } else {
                            ToastUtils.showLong("请完善收件信息");
                        }
                    }
                });

        // Initial load, the same two requests the refresh listener makes.
        presenter.getProductDetalis(id);
        presenter.getReceiverAddress();
    }

    private void initHeaderAndFooter() {
        // 添加Header
        LayoutInflater layoutInflater = (LayoutInflater) baseActivity
                .getSystemService(baseActivity.LAYOUT_INFLATER_SERVICE);
        // Inflated against the RecyclerView's parent for layout params but not attached, because
        // the adapter adds it as a header.
        View head = layoutInflater.inflate(R.layout.head_commodity_details,
                (ViewGroup) commodityDetailsRvImg.getParent(), false);
        imageAdapter.addHeaderView(head);

        // 添加Footer
        View foot = layoutInflater.inflate(R.layout.foot_commodity_details,
                (ViewGroup) commodityDetailsRvImg.getParent(), false);
        imageAdapter.addFooterView(foot);

        // These holders keep the header and footer views that showProductDetalis and the redeem
        // button use later.
        headCommodityDetails = new HeadCommodityDetails(head, baseActivity,CommodityDetailsFragment.this);
        footCommodityDetails = new FootCommodityDetails(foot, baseActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Views are bound here and released in onDestroyView; the state view is registered right
        // after binding.
        unbinder = ButterKnife.bind(this, view);

        setStatusView(commodityDetailsStateView, 0);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @OnClick({R.id.order_details_iv_back})
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }
    //</editor-fold>

    //<editor-fold desc="Interface">
    @Override
    public int getLayout() {
        return R.layout.fragment_commodity_details;
    }

    @Override
    public void emptyData() {
    }

    //</editor-fold>

    @Override
    public void showProductDetalis(ProductDetalis productDetalis) {
        if (productDetalis != null) {
            list.clear();

            // Body images are added only when ListUtils reports the URL list non-empty; otherwise
            // the list stays cleared and only header and footer remain.
            if (!ListUtils.isEmpty(productDetalis.getBodyUrl())) {
                for (String image : productDetalis.getBodyUrl()) {
                    list.add(image);
                }
            }

            // One full refresh after the list has been rebuilt.
            imageAdapter.notifyDataSetChanged();

            headCommodityDetails.headCommodityDetailsTvTitle.setText(productDetalis.getName());

            // The score goes through AmountUtils.changeF2Y and is wrapped in a colored font tag
            // before the resource-coin label; if that throws, a toast is shown and the price text
            // keeps its previous value.
            try {
                headCommodityDetails.headCommodityDetailsTvPrice.setText(
                        Html.fromHtml("<font color='#ef821d'>" + AmountUtils.changeF2Y(
                                productDetalis.getScore()) + "</font>资源币"));
            } catch (Exception e) {
                ToastUtils.showLong("数据格式错误,资源币显示错误");
                e.printStackTrace();
            }

            // Glide shows the placeholder while loading and the fallback image when the URL is
            // null.
            GlideApp.with(baseActivity)
                    .load(productDetalis.getImageUrl())
                    .placeholder(R.mipmap.ic_default_img_big)
                    .fallback(R.mipmap.ic_fail_img_big)
                    .into(headCommodityDetails.headCommodityDetailsIvImage);

            GlideApp.with(baseActivity)
                    .load(productDetalis.getStatementUrl())
                    .placeholder(R.mipmap.ic_default_img_big)
                    .fallback(R.mipmap.ic_fail_img_big)
                    .into(footCommodityDetails.footCommodityDetailsIvRule);
        }
    }

    @Override
    public void getProductDetalisError(int code, String error) {
        ToastUtils.showLong(code + " " + error);
    }

    @Override
    public void showReceiverAddress(ReceiverAddress receiverAddress) {
        // A null address is ignored, leaving the earlier one in place for ordering.
        if (receiverAddress != null) {
            this.receiverAddress = receiverAddress;

            headCommodityDetails.headCommodityDetailsTvAddress
                    .setText("送至" + receiverAddress.getAddress());
        }
    }

    @Override
    public void getReceiverAddressError(int code, String error) {
        ToastUtils.showLong(code + " " + error);
    }

    @Override
    public void makeOrderSucceed(Long orderId) {
        ToastUtils.showLong("换购成功");

        // The success toast appears either way; only a non-null order id opens the conversion
        // details.
        if (orderId != null) {
            start(ConversionDetailsFragment.newInstance(orderId));
        } else {
            ToastUtils.showLong("获取订单信息失败");
        }
    }

    @Override
    public void makeOrderError(int code, String error) {
        ToastUtils.showLong(code + " " + error);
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
        // Stops the spinner only while a refresh is running, so a call after the initial load
        // changes nothing.
        if (commodityDetailsSrlSwipeRefreshLayout.isRefreshing()) {
            commodityDetailsSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull StoreContract.Commodity.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Requests using this transformer are disposed when the view is destroyed, the same point
        // at which the ButterKnife binding is released.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    //<editor-fold desc="Select Address">
    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // Expects a Serializable ReceiverAddress under the key ReceiverAddress; a present one goes
        // through showReceiverAddress so the header text and the stored field update together.
        ReceiverAddress receiverAddress = (ReceiverAddress) bundle.getSerializable("ReceiverAddress");

        if (receiverAddress != null) {
            showReceiverAddress(receiverAddress);
        } else {
            ToastUtils.showLong("获取地址信息失败");
        }
    }

    //</editor-fold>
}
