/*
 * Shows recycling prices in two vertical lists: scrap categories, and the priced goods of the
 * chosen category. showScrapPrice fills the category list and shows the goods of the first
 * category. Tapping a category marks it in its adapter and swaps the goods list for that
 * category's goods. Both adapters hold this fragment's lists, so every update changes them in
 * place and then calls notifyDataSetChanged. A Glide preloader on the price list starts loading
 * item images before they scroll into view.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodList;
import com.bririlia.renewableresourcesclient.data.business.Goods;
import com.bririlia.renewableresourcesclient.ui.business.adapter.ScrapAdapterPreloadModel;
import com.bririlia.renewableresourcesclient.ui.business.adapter.ScrapPriceAdapter;
import com.bririlia.renewableresourcesclient.ui.business.adapter.ScrapTypeAdapter;
import com.bririlia.renewableresourcesclient.ui.business.presenter.VipScrapPricePresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * vip废品回收价格 fragment
 */
public class VipScrapPriceFragment extends BaseFragment implements BusinessContract.VipScrapPrice.View {

    @BindView(R.id.vip_scrap_price_state_view)
    View vipScrapPriceStateView;
    @BindView(R.id.vip_scrap_price_iv_back)
    ImageView vipScrapPriceIvBack;
    @BindView(R.id.vip_scrap_price_rv_type)
    RecyclerView vipScrapPriceRvType;
    @BindView(R.id.vip_scrap_price_rv_price)
    RecyclerView vipScrapPriceRvPrice;
    Unbinder unbinder;

    private BusinessContract.VipScrapPrice.Presenter presenter;

    private ScrapPriceAdapter scrapPriceAdapter;
    private ScrapTypeAdapter scrapTypeAdapter;
    /**
     * Goods of the selected category, shared with scrapPriceAdapter.
     */
    private List<GoodList> price = new ArrayList<>();
    /**
     * All categories from the last showScrapPrice call, shared with scrapTypeAdapter; a tapped
     * position indexes into it.
     */
    private List<Goods> type = new ArrayList<>();

    public static VipScrapPriceFragment newInstance() {

        Bundle args = new Bundle();

        VipScrapPriceFragment fragment = new VipScrapPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            setPresenter(new VipScrapPricePresenter(this));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_vip_scrap_prices;
    }

    @Override
    public void initParam() {
        scrapPriceAdapter = new ScrapPriceAdapter(baseActivity, R.layout.item_scrap_price, price);
        scrapTypeAdapter = new ScrapTypeAdapter(baseActivity, R.layout.item_scrap_type, type);

        // Every preloaded image is requested at the fixed width and height that ScrapPriceAdapter
        // exposes as constants.
        FixedPreloadSizeProvider<String> sizeProvider = new FixedPreloadSizeProvider<>(
                ScrapPriceAdapter.imageWidthPixels, ScrapPriceAdapter.imageHeightPixels);
        ScrapAdapterPreloadModel scrapAdapterPreloadModel = new ScrapAdapterPreloadModel(scrapPriceAdapter);
        // Glide's RecyclerViewPreloader, as a scroll listener, loads images for up to 10 items
        // ahead in the scroll direction, taking their URLs from the preload model.
        RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<String>(GlideApp.with(this),
                scrapAdapterPreloadModel, sizeProvider, 10 /*maxPreload*/);
        vipScrapPriceRvPrice.addOnScrollListener(preloader);
        vipScrapPriceRvPrice.setLayoutManager(new LinearLayoutManager(baseActivity));
        vipScrapPriceRvPrice.setAdapter(scrapPriceAdapter);
        scrapPriceAdapter.setAnimationEnable(false);
        scrapPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        vipScrapPriceRvType.setLayoutManager(new LinearLayoutManager(baseActivity));
        vipScrapPriceRvType.setAdapter(scrapTypeAdapter);
        scrapTypeAdapter.setAnimationEnable(false);
        scrapTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped category, then rebuilds the goods list from that category's own
                // goods.
                scrapTypeAdapter.setSelectedPosition(position);
                Goods goods = type.get(position);
                price.clear();
                // A null category or one with no goods leaves the price list empty rather than
                // showing the previous category's goods.
                if (goods != null && !ListUtils.isEmpty(goods.getGoodsList())) {
                    price.addAll(goods.getGoodsList());
                }
                scrapPriceAdapter.notifyDataSetChanged();
            }
        });
        // Requested last, after both adapters are attached, because showScrapPrice notifies them.
        presenter.getScrapPrice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        // Needs the bound state view, so it must follow ButterKnife.bind.
        setStatusView(vipScrapPriceStateView, 0);
        return rootView;
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void refreshFinish() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; anything run after this that touches them finds them null.
        unbinder.unbind();
    }

    @OnClick(R.id.vip_scrap_price_iv_back)
    public void onViewClicked() {
        baseActivity.onBackPressed();
    }

    @Override
    public void showScrapPrice(List<Goods> scrapPrice) {
        // Both lists are cleared first, so a null or empty result blanks both panels.
        type.clear();
        price.clear();
        // For example three categories, the first with five goods, give three category rows and
        // five price rows; if the first category has no goods, the categories still show with an
        // empty price list.
        if (!ListUtils.isEmpty(scrapPrice)) {
            type.addAll(scrapPrice);
            if (!ListUtils.isEmpty(type.get(0).getGoodsList())) {
                price.addAll(type.get(0).getGoodsList());
            }
        }
        // Both adapters are notified because both of their lists may have changed.
        scrapPriceAdapter.notifyDataSetChanged();
        scrapTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getScrapPriceError(int code, String msg) {
        // Shows the code and message joined by one space.
        ToastUtils.showLong(code + " " + msg);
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
    public void setPresenter(@NonNull BusinessContract.VipScrapPrice.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams composed with this transformer end when the view is destroyed, before the bound
        // views are nulled.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
