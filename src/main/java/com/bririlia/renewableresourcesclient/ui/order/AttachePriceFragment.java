/*
 * Fragment that lists GoodsInfo entries in a vertical RecyclerView, with the content pushed in
 * from outside through setGoodsInfos. The base fragment inflates the layout named by getLayout,
 * onCreateView binds the views with ButterKnife, and initParam builds the adapter over the
 * fragment's own goodsInfos list. setGoodsInfos rewrites that same list and notifies the adapter,
 * so it needs initParam to have run first. onDestroyView releases the bindings.
 */
package com.bririlia.renewableresourcesclient.ui.order;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.GoodsInfo;
import com.bririlia.renewableresourcesclient.ui.order.adapter.GoodsInfoAdapter;
import com.cyretor.qianlibrary.base.fragment.BaseFragment;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachePriceFragment extends BaseFragment {
    @BindView(R.id.attache_price_rv_order_resource)
    RecyclerView attachePriceRvOrderResource;
    Unbinder unbinder;

    private GoodsInfoAdapter goodsInfoAdapter;
    /**
     * Owned by this fragment and handed to the adapter as its data, so changes made here appear on
     * the next notify; the field itself is never reassigned.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();

    public AttachePriceFragment() {
        super();
    }

    public static AttachePriceFragment newInstance() {
        Bundle args = new Bundle();
        AttachePriceFragment fragment = new AttachePriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_attache_price;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParam() {
        // The adapter wraps goodsInfos directly, not a copy, and the RecyclerView field must
        // already be bound by onCreateView when this runs.
        goodsInfoAdapter = new GoodsInfoAdapter(R.layout.item_goods_info, goodsInfos);
        attachePriceRvOrderResource.setLayoutManager(new LinearLayoutManager(baseActivity));
        attachePriceRvOrderResource.setAdapter(goodsInfoAdapter);
        goodsInfoAdapter.setAnimationEnable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the superclass has produced the view, which is what makes
        // attachePriceRvOrderResource usable in initParam.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the bound RecyclerView field, so it does not
        // outlive the view.
        unbinder.unbind();
    }

    public void setGoodsInfos(List<GoodsInfo> data){
        goodsInfos.clear();
        // Input that ListUtils reports as empty leaves the list cleared; for example, passing an
        // empty list to a fragment showing three goods removes all three rows.
        if (!ListUtils.isEmpty(data)){
            goodsInfos.addAll(data);
        }
        // A full notify is used because the whole list may have changed, and it throws if
        // initParam has not yet created the adapter.
        goodsInfoAdapter.notifyDataSetChanged();
    }
}
