/*
 * Supplies Glide's ListPreloader with image URLs from an OrderCargoAdapter's data, so cargo images
 * can be fetched before their rows scroll into view. getPreloadItems maps a list position to at
 * most one URL. getPreloadRequestBuilder turns that URL into a request.
 */
package com.bririlia.renewableresourcesclient.ui.order.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.order.GoodsInfo;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.Collections;
import java.util.List;

public class OrderCargoAdapterPreloadModel<U> implements ListPreloader.PreloadModelProvider<U> {
    private OrderCargoAdapter orderCargoAdapter;
    public OrderCargoAdapterPreloadModel(OrderCargoAdapter orderCargoAdapter){
        this.orderCargoAdapter=orderCargoAdapter;
    }
    @NonNull
    @Override
    public List<U> getPreloadItems(int position) {
        // Empty data, position 0 and positions beyond the data size all yield nothing to preload.
        if (orderCargoAdapter.getData().size() == 0) {
            return Collections.emptyList();
        }
        if (position == 0) {
            return Collections.emptyList();
        }
        if (position > orderCargoAdapter.getData().size() || position <= 0) {
            if (position > orderCargoAdapter.getData().size()) {
                return Collections.emptyList();
            }
        } else {
            // Positions from 1 to the data size read the item one place earlier; for example,
            // position 3 reads item 2.
            position -= 1;
        }
        GoodsInfo item = orderCargoAdapter.getData().get(position);
        // Items without a URL are skipped, so only non-empty URLs reach Glide.
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return Collections.emptyList();
        }
        return Collections.singletonList((U) item.getUrl());
    }


    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull U item) {
        // Uses the same activity, placeholder and fallback as OrderCargoAdapter.convert.
        return GlideApp.with(orderCargoAdapter.baseActivity).load(item)
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners);
    }
}
