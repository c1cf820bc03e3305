/*
 * Supplies Glide's ListPreloader with the image URL for a list position of a StoreAdapter, plus a
 * request builder matching the adapter's placeholder and fallback. Position 0 yields nothing. Any
 * other position is shifted down by one to get the data index. Each position yields at most one
 * URL. Empty data, position 0, a position past the size, a null item and an empty URL all yield an
 * empty list.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductList;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.Collections;
import java.util.List;

/**
 * 商品列表 预加载数据支持
 */
public class StoreAdapterPreloadModel<U> implements ListPreloader.PreloadModelProvider<U> {

    /**
     * Only the adapter's data list and its baseActivity field are used.
     */
    private StoreAdapter storeAdapter;

    /**
     * @param storeAdapter 数据所在的适配器
     */
    public StoreAdapterPreloadModel(StoreAdapter storeAdapter) {
        this.storeAdapter = storeAdapter;
    }

    /**
     * 预加载数据
     *
     * @param position
     * @return 要预加载的 Item
     */
    @NonNull
    @Override
    public List<U> getPreloadItems(int position) {

        if (storeAdapter.getData().size() == 0) {
            return Collections.emptyList();
        }
        // Position 0 maps to no data item, so no preload starts for it.
        if (position == 0) {//首项不预加载
            return Collections.emptyList();
        }
        // For example, with three items, position 1 reads index 0 and position 3 reads index 2,
        // the last item.
        if (position <= storeAdapter.getData().size() && position > 0) {//位置减一得到数据下标
            position--;
        } else if (position > storeAdapter.getData().size()) {//超出数据范围
            return Collections.emptyList();
        }
        //解析 imgurl
        ProductList productList = storeAdapter.getData().get(position);
        if (null!=productList ){//对象不为空
            if (!TextUtils.isEmpty(productList.getImageUrl())){//图片地址不为空
                // The unchecked cast holds only while U is String, the URL type that
                // getPreloadRequestBuilder then loads.
                return (List<U>) Collections.singletonList(productList.getImageUrl());
            } else {
                return Collections.emptyList();
            }
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * 加载图片的控件
     *
     * @param url 需要加载的url
     * @return glide请求构造
     */
    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull U url) {
        // Uses the adapter's activity and the same placeholder and fallback as StoreAdapter's own
        // image loads.
        return GlideApp.with(storeAdapter.baseActivity)
                .load(url)
                .placeholder(R.mipmap.ic_default_img_small)//加载前显示图片
                .fallback(R.mipmap.ic_fail_img_small);//图片地址为空时显示
    }

}
