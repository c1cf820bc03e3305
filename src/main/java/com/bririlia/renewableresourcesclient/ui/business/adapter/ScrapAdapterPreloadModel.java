/*
 * Gives Glide's ListPreloader the image URL for an adapter position, and a request built like
 * ScrapPriceAdapter's row loads, so images are fetched before their rows scroll into view. The
 * request reuses the adapter's activity and rounded-corner transformation. This keeps preloaded
 * entries under the same cache key the rows later ask for.
 */
package com.bririlia.renewableresourcesclient.ui.business.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.business.GoodList;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.Collections;
import java.util.List;

public class ScrapAdapterPreloadModel<U> implements ListPreloader.PreloadModelProvider<U> {
    private ScrapPriceAdapter scrapPriceAdapter;

    public ScrapAdapterPreloadModel(ScrapPriceAdapter scrapPriceAdapter) {
        this.scrapPriceAdapter = scrapPriceAdapter;
    }

    @NonNull
    @Override
    public List<U> getPreloadItems(int position) {
        // An empty list or a position past the end yields no items instead of throwing from get.
        if (scrapPriceAdapter.getData().size() == 0)
            return Collections.emptyList();
        if (position >= scrapPriceAdapter.getData().size())
            return Collections.emptyList();

        GoodList goodList = scrapPriceAdapter.getData().get(position);
        if (goodList != null && !TextUtils.isEmpty(goodList.getImageUrl())) {
            // The cast is unchecked: the list holds a String whatever U is.
            return (List<U>) Collections.singletonList(goodList.getImageUrl());
        }
        return Collections.emptyList();
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull U item) {
        // This has no into call; the preloader runs the request. Its options match convert in
        // ScrapPriceAdapter, so a preloaded image is a cache hit.
        return GlideApp
                .with(scrapPriceAdapter.baseActivity)
                .load(item)
                .apply(RequestOptions.bitmapTransform(scrapPriceAdapter.roundedCornersTransformation))
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners);
    }
}
