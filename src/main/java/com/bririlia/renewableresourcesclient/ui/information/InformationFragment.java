/*
 * Shows a paged, pull-to-refresh list of information items and opens a detail page when one is
 * tapped. The fragment creates its presenter in onCreate, asks it for the list each time it
 * becomes visible or is pulled, and asks for more when the list nears its end. The presenter
 * answers through showInformationList, the error callbacks, loadAllInformationList and
 * refreshFinish. The field list is the single store handed to the adapter; it is replaced in place
 * on each update, and item clicks read from it by position. Glide preloads row images ahead of
 * scrolling.
 */
package com.bririlia.renewableresourcesclient.ui.information;

import android.os.Bundle;
import androidx.annotation.NonNull;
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
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.util.FixedPreloadSizeProvider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.information.Information;
import com.bririlia.renewableresourcesclient.ui.dialog.LoadingDialog;
import com.bririlia.renewableresourcesclient.ui.information.adapter.InformationAdapter;
import com.bririlia.renewableresourcesclient.ui.information.adapter.InformationAdapterPreloadModel;
import com.bririlia.renewableresourcesclient.ui.information.presenter.InformationPresenter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.utils.ListUtils;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息页面
 */

public class InformationFragment extends BaseFragment implements InformationContract.InformationView.View {
    @BindView(R.id.information_state_view)
    View informationStateView;
    @BindView(R.id.information_rv_info)
    RecyclerView informationRvInfo;
    @BindView(R.id.information_srl_swipeRefreshLayout)
    SwipeRefreshLayout informationSrlSwipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Set through setPresenter; onCreate creates one only when none is set yet.
     */
    private InformationContract.InformationView.Presenter presenter;
    /**
     * Shared with the adapter, so it must be changed in place, not reassigned, and each change
     * must be followed by an adapter notify.
     */
    private List<Information> list = new ArrayList<>();
    private InformationAdapter informationAdapter;

    /**
     * 获取返回的实例对象
     * @return
     */
    public static InformationFragment newInstance() {
        Bundle args = new Bundle();
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_information;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter==null){
            setPresenter(new InformationPresenter(this));
        }
    }

    @Override
    public void initParam() {
        //设置下拉刷新组件中进度条的颜色
        informationSrlSwipeRefreshLayout.setColorSchemeColors(0xff4caaed);
        //下拉刷新监听
        informationSrlSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getInformationList(true);
            }
        });
        informationAdapter = new InformationAdapter(baseActivity, R.layout.item_information, list);
        // The sizes come from the adapter's static fields, so every preload request uses one fixed
        // size for every row.
        int imageWidthPixels = InformationAdapter.imageWidthPixels;
        int imageHeightPixels = InformationAdapter.imageHeightPixels;
        FixedPreloadSizeProvider<Information> fixedPreloadSizeProvider = new FixedPreloadSizeProvider<>(imageWidthPixels,imageHeightPixels);
        InformationAdapterPreloadModel preloadModel = new InformationAdapterPreloadModel<>(informationAdapter);
        // As the list scrolls, images are requested for up to 10 items beyond the visible range.
        RecyclerViewPreloader<Information> viewPreloader = new RecyclerViewPreloader<>(GlideApp.with(this), preloadModel,fixedPreloadSizeProvider,10);
        informationRvInfo.addOnScrollListener(viewPreloader);
        informationRvInfo.setLayoutManager(new LinearLayoutManager(baseActivity));
        informationRvInfo.setAdapter(informationAdapter);
        //开启条目加载动画
        informationAdapter.setAnimationEnable(true);
        //是否只执行首次动画
        informationAdapter.setAnimationFirstOnly(true);
        //设置下面多少个item时触发加载更多方法
        informationAdapter.getLoadMoreModule().setPreLoadNumber(2);
        informationAdapter.getLoadMoreModule().setEnableLoadMore(true);
        //条目点击监听
        informationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the same list the adapter displays, so the tapped row's detail
                // URL is passed to the detail fragment.
                Information information = list.get(position);
                baseActivity.start(InformationDetailsFragment.newInstance(information.getDetailUrl()));
            }
        });
        //加载更多监听
        informationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMoreInformationList();
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this screen, so the list is fetched again with pull set to
        // false; the null check only guards the case where no presenter exists.
        if (presenter!=null){
            presenter.getInformationList(false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, layout);
        //设置沉浸式状态栏
        setStatusView(informationStateView,0);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields set in onCreateView; the unbinder throws if this runs twice
        // for one binding.
        unbinder.unbind();
    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showInformationList(List<Information> list) {
        // Replaces the whole content rather than appending, so a caller adding a page must pass
        // the full accumulated list. A null or empty input leaves the list empty. loadMoreComplete
        // returns the footer to idle so another load-more can start.
        this.list.clear();
        if (!ListUtils.isEmpty(list)){
            this.list.addAll(list);
        }
        informationAdapter.notifyDataSetChanged();
        informationAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void getInformationListError(int code, String message) {
        // Joins code and message with a space; for example 404 and "not found" become "404 not
        // found".
        ToastUtils.showLong(code+" "+message);
    }

    @Override
    public void loadMoreInformationListError(int code, String message) {
        ToastUtils.showLong(code+" "+message);
        // Puts the footer into its failed state so loading can be retried.
        informationAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadAllInformationList() {
        // With 3 or more items the end-of-list footer stays shown; with fewer, for example 2,
        // loadMoreEnd(true) hides it so a short list has no footer.
        if (list.size()>=3){
            informationAdapter.getLoadMoreModule().loadMoreEnd();
        } else {
            informationAdapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active){
            LoadingDialog.show(baseActivity);
        } else {
            LoadingDialog.dismissw();
        }
    }

    @Override
    public void refreshFinish() {
        // Stops the spinner only while a pull is in progress, so a call after a non-pull fetch
        // changes nothing.
        if (informationSrlSwipeRefreshLayout.isRefreshing()){
            informationSrlSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(@NonNull InformationContract.InformationView.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        // Streams given this transformer end at DESTROY_VIEW, the same point where onDestroyView
        // clears the bound views.
        return this.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
