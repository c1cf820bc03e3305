/*
 * Lists the user's exchange records in a pull-to-refresh list that loads more pages as it scrolls.
 * initParam sets up refresh, the adapter, Glide image preloading, item taps and load-more, and
 * then requests the first screen from the presenter. The presenter answers through the view
 * callbacks: showProductOrder replaces the list contents, loadAllProductOrder ends paging, and
 * refreshFinish stops the refresh spinner. The list field is the same instance the adapter
 * displays, so it is changed in place and followed by a notify call.
 */
package com.bririlia.renewableresourcesclient.ui.store;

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
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.store.adapter.ConversionAdapter;
import com.bririlia.renewableresourcesclient.ui.store.adapter.ConversionAdapterPreloadModel;
import com.bririlia.renewableresourcesclient.ui.store.presenter.ConversionPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * description:兑换记录
 */
public class ConversionFragment extends BaseFragment implements
    StoreContract.Conversion.View {

  Unbinder unbinder;
  @BindView(R.id.conversion_state_view)
  View conversionStateView;
  @BindView(R.id.conversion_iv_back)
  ImageView conversionIvBack;
  @BindView(R.id.conversion_rv_record)
  RecyclerView conversionRvRecord;
  @BindView(R.id.conversion_srl_swipeRefreshLayout)
  SwipeRefreshLayout conversionSrlSwipeRefreshLayout;

  private StoreContract.Conversion.Presenter presenter;

  private ConversionAdapter conversionAdapter;
  /**
   * Shared with the adapter. Reassigning it rather than mutating it would leave the adapter
   * showing the old rows.
   */
  private List<ProductOrderList> list = new ArrayList<>();

  public static ConversionFragment newInstance() {
    Bundle args = new Bundle();
    ConversionFragment fragment = new ConversionFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (presenter == null) {
      setPresenter(new ConversionPresenter(this));
    }
  }

  @Override
  public void initParam() {
    conversionSrlSwipeRefreshLayout.setColorSchemeColors(0xff4caaed);
    conversionSrlSwipeRefreshLayout
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            // Pull-to-refresh issues the same first-screen request as the initial load, passing
            // true where initParam passes false.
            presenter.listProductOrderFirstScreen(true);
          }
        });
    conversionAdapter = new ConversionAdapter(baseActivity, R.layout.item_conversion, list);
    // Preload sizes match the adapter's fixed image dimensions, so preloaded images fit the rows
    // that later display them.
    ListPreloader.PreloadSizeProvider sizeProvider =
        new FixedPreloadSizeProvider(ConversionAdapter.imageWidthPixels,
            ConversionAdapter.imageHeightPixels);
    ListPreloader.PreloadModelProvider modelProvider =
        new ConversionAdapterPreloadModel(conversionAdapter);
    // Glide fetches images for up to 10 rows ahead of scrolling. Tying the requests to this
    // fragment cancels them with its lifecycle.
    RecyclerViewPreloader<String> preloader =
        new RecyclerViewPreloader<>(GlideApp.with(this), modelProvider, sizeProvider, 10);
    conversionRvRecord.addOnScrollListener(preloader);
    conversionRvRecord.setLayoutManager(new LinearLayoutManager(baseActivity));
    conversionRvRecord.setAdapter(conversionAdapter);
    conversionAdapter.setAnimationEnable(true);
    // Items animate only the first time they appear.
    conversionAdapter.setAnimationFirstOnly(true);
    conversionAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the shared list directly because the adapter holds that same list.
        ProductOrderList productOrderList = list.get(position);
        start(ConversionDetailsFragment.newInstance(productOrderList.getId()));
      }
    });
    conversionAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        presenter.loadMoreProductOrder();
      }
    });
    // Load-more fires when the user scrolls within 2 rows of the end.
    conversionAdapter.getLoadMoreModule().setPreLoadNumber(2);
    // Issued only after every listener is attached, so the response finds the adapter ready.
    presenter.listProductOrderFirstScreen(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    setStatusView(conversionStateView, 0);
    return view;
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_conversion;
  }

  @Override
  public void emptyData() {

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.conversion_iv_back)
  public void onViewClicked() {
    baseActivity.onBackPressed();
  }

  @Override
  public void showProductOrder(List<ProductOrderList> list) {
    // Each call replaces the whole list, so the presenter must pass every row to display. A null
    // or empty list leaves it empty, and loadMoreComplete re-arms paging for the next page.
    this.list.clear();
    if (!ListUtils.isEmpty(list)) {
      this.list.addAll(list);
    }
    conversionAdapter.notifyDataSetChanged();
    conversionAdapter.getLoadMoreModule().loadMoreComplete();
  }

  @Override
  public void getProductOrderError(int code, String msg) {
    ToastUtils.showLong(code + " " + msg);
  }

  @Override
  public void loadMoreProductOrderError(int code, String msg) {
    ToastUtils.showLong(code + " " + msg);
    // Puts the load-more footer into its failed state, so paging can be retried.
    conversionAdapter.getLoadMoreModule().loadMoreFail();
  }

  @Override
  public void loadAllProductOrder() {
    // Fewer than 4 rows hides the end footer, e.g. 3 records show no "no more" line. With 4 or
    // more the footer stays visible.
    if (list.size() >= 4) {
      conversionAdapter.getLoadMoreModule().loadMoreEnd();
    } else {
      conversionAdapter.getLoadMoreModule().loadMoreEnd(true);
    }
  }

  @Override
  public void setLoadingIndicator(boolean loadingIndicator) {
    if (loadingIndicator) {
      LoadingDialog.show(baseActivity);
    } else {
      LoadingDialog.dismissw();
    }
  }

  @Override
  public void refreshFinish() {
    // Checked so the spinner is only stopped when a pull actually started it, since the initial
    // load also ends here.
    if (conversionSrlSwipeRefreshLayout.isRefreshing()) {
      conversionSrlSwipeRefreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void setPresenter(@NonNull StoreContract.Conversion.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public LifecycleTransformer bindLifecycle() {
    // Presenter streams end at DESTROY_VIEW, before onDestroyView nulls the bound views.
    return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }
}
