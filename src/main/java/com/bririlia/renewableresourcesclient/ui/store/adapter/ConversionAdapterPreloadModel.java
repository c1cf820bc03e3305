/*
 * Supplies Glide's ListPreloader with the image URL for a list position of a ConversionAdapter. It
 * also gives a request builder using the same activity, placeholder and fallback as the adapter's
 * own row loads. Positions are used directly as indexes into the adapter's data, with no offset.
 * Each position yields at most one URL. Empty data, a position at or past the size, a null item
 * and an empty URL each yield an empty list.
 */
package com.bririlia.renewableresourcesclient.ui.store.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.store.ProductOrderList;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.Collections;
import java.util.List;

/**
 * 兑换记录 预加载数据支持
 */
public class ConversionAdapterPreloadModel<U> implements ListPreloader.PreloadModelProvider<U> {

    /**
     * Only the adapter's data list and its baseActivity field are used.
     */
    private ConversionAdapter conversionAdapter;

    /**
     * @param conversionAdapter 数据所在的适配器
     */
    public ConversionAdapterPreloadModel(ConversionAdapter conversionAdapter) {
        this.conversionAdapter = conversionAdapter;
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
        // Empty data returns before any index lookup.
        if (conversionAdapter.getData().size() == 0) {
            return Collections.emptyList();
        }
        // A position equal to the size is already past the end; for example, with three items,
        // position 3 returns empty here.
        if (position >= conversionAdapter.getData().size()) {
            return Collections.emptyList();
        }
        //解析 imgurl
        ProductOrderList productOrderList = conversionAdapter.getData().get(position);
        if (null!=productOrderList ){//对象不为空
            if (!TextUtils.isEmpty(productOrderList.getImageUrl())){//图片地址不为空
                // The unchecked cast holds only while U is String, the URL type that
                // getPreloadRequestBuilder then loads.
                return (List<U>) Collections.singletonList(productOrderList.getImageUrl());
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
        // Uses the adapter's activity, so preload requests follow the same lifecycle as the row
        // loads.
        return GlideApp.with(conversionAdapter.baseActivity)
                .load(url)
                .placeholder(R.mipmap.ic_default_img_small)//加载前显示图片
                .fallback(R.mipmap.ic_fail_img_small);//图片地址为空时显示
    }

}
