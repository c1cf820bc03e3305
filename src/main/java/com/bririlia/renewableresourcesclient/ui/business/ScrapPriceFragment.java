/*
 * Shows a scrap price screen with two lists: scrap types, and the priced goods of the selected
 * type. A presenter created in onCreate fetches the data, and showScrapPrice fills both lists,
 * showing the goods of the first type by default. Tapping a type swaps the goods list for that
 * type's goods. Both adapters are built over the fragment's own type and price lists, so every
 * update changes those lists in place and then calls notifyDataSetChanged. Views are bound in
 * onCreateView and released in onDestroyView, and Rx work is bound to the same DESTROY_VIEW event.
 */
package com.bririlia.renewableresourcesclient.ui.business;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bririlia.renewableresourcesclient.ui.business.presenter.ScrapPricePresenter;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/*废料报价*/
public class ScrapPriceFragment extends BaseFragment implements BusinessContract.ScrapPrice.View {
  private ScrapTypeAdapter scrapTypeAdapter;

  private ScrapPriceAdapter scrapPriceAdapter;

  /**
   * Backing list of the price adapter; it is cleared and refilled but never replaced, because the
   * adapter holds this same list object.
   */
  private List<GoodList> price = new ArrayList<>();

  /**
   * Backing list of the type adapter, updated in place for the same reason.
   */
  private List<Goods> type = new ArrayList<>();

  @BindView(R.id.scrap_price_state_view) View scrapPriceStateView;

  @BindView(R.id.scrap_price_iv_back) ImageView scrapPriceIvBack;

  @BindView(R.id.scrap_price_rv_type) RecyclerView scrapPriceRvType;

  @BindView(R.id.scrap_price_rv_price) RecyclerView scrapPriceRvPrice;

  /**
   * Set in onCreateView and released in onDestroyView; unbinding the same binding twice throws.
   */
  Unbinder unbinder;

  private BusinessContract.ScrapPrice.Presenter presenter;

  @Override public int getLayout() {
    return R.layout.fragment_scrap_prices;
  }

  public static ScrapPriceFragment newInstance() {
    Bundle args = new Bundle();
    ScrapPriceFragment fragment = new ScrapPriceFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The null check keeps a presenter already supplied through setPresenter instead of replacing
    // it.
    if (presenter == null) {
      setPresenter(new ScrapPricePresenter(this));
    }
  }

  @Override public void initParam() {
    // This method uses the RecyclerViews bound in onCreateView, so it has to run after that
    // binding.
    scrapPriceAdapter = new ScrapPriceAdapter(baseActivity, R.layout.item_scrap_price, price);
    scrapTypeAdapter = new ScrapTypeAdapter(baseActivity, R.layout.item_scrap_type, type);

    FixedPreloadSizeProvider sizeProvider = new FixedPreloadSizeProvider<>(ScrapPriceAdapter.imageWidthPixels, ScrapPriceAdapter.imageHeightPixels);
    ScrapAdapterPreloadModel preloadModelProvider = new ScrapAdapterPreloadModel(scrapPriceAdapter);
    // Glide preloads the images of up to 10 upcoming price rows at one fixed size; the preloader
    // only sees scrolling because it is added as a scroll listener on the next line.
    RecyclerViewPreloader<String> preloader = new RecyclerViewPreloader<>(GlideApp.with(this), preloadModelProvider, sizeProvider, 10);
    scrapPriceRvPrice.addOnScrollListener(preloader);

    scrapPriceRvPrice.setLayoutManager(new LinearLayoutManager(baseActivity));
    scrapPriceRvPrice.setAdapter(scrapPriceAdapter);
    scrapPriceAdapter.setAnimationEnable(false);
    // Price rows get a click listener that does nothing.
    scrapPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      }
    });

    scrapPriceRvType.setLayoutManager(new LinearLayoutManager(baseActivity));
    scrapPriceRvType.setAdapter(scrapTypeAdapter);
    scrapTypeAdapter.setAnimationEnable(false);
    scrapTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Example: with three types, tapping position 2 marks that row selected and replaces the
        // price rows with its goods. If that type is null or has an empty goods list, the price
        // list ends up empty.
        scrapTypeAdapter.setSelectedPosition(position);
        Goods goods = type.get(position);
        price.clear();
        if (goods != null) {
          if (!ListUtils.isEmpty(goods.getGoodsList())) {
            price.addAll(goods.getGoodsList());
          }
        }
        scrapPriceAdapter.notifyDataSetChanged();
      }
    });

    // The request is sent only after both adapters and listeners are set up, so showScrapPrice
    // finds them ready.
    presenter.getScrapPrice();
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    setStatusView(scrapPriceStateView, 0);

    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.scrap_price_iv_back) public void onViewClicked() {
    baseActivity.onBackPressed();
  }

  @Override public void showScrapPrice(List<Goods> data) {

    // Example: three types whose first has five goods leave three type rows and five price rows.
    // Null or empty data leaves both lists empty.
    type.clear();
    price.clear();
    if (!ListUtils.isEmpty(data)) {
      type.addAll(data);
      if (!ListUtils.isEmpty(type.get(0).getGoodsList())) {
        price.addAll(type.get(0).getGoodsList());
      }
    }

    scrapPriceAdapter.notifyDataSetChanged();
    scrapTypeAdapter.notifyDataSetChanged();
  }

  @Override public void getScrapPriceError(int errno, String msg) {
    // The error code and message are joined with one space, so 500 and "fail" show as "500 fail".
    ToastUtils.showLong(errno + " " + msg);
  }

  @Override public void setLoadingIndicator(boolean active) {
    if (active) {
      LoadingDialog.show(baseActivity);
    } else {
      LoadingDialog.dismissw();
    }
  }

  @Override public void emptyData() {

  }

  @Override public void refreshFinish() {

  }

  @Override public void setPresenter(@NonNull BusinessContract.ScrapPrice.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override public LifecycleTransformer bindLifecycle() {
    // Subscriptions composed with this transformer end at DESTROY_VIEW, the same point where
    // onDestroyView unbinds the views they would update.
    return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }
}
