/*
 * Feeds Glide's ListPreloader the picture URLs of rows near the visible range, so images can load
 * before they scroll in. getPreloadItems maps an adapter position to at most one URL.
 * getPreloadRequestBuilder turns that URL into a request with the same placeholder and fallback as
 * InformationAdapter, using the adapter's activity.
 */
package com.bririlia.renewableresourcesclient.ui.information.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bririlia.renewableresourcesclient.R;
import com.bririlia.renewableresourcesclient.data.information.Information;
import com.cyretor.qianlibrary.image.GlideApp;

import java.util.Collections;
import java.util.List;

/**
 * 资讯adapter预加载数据源
 *
 * @param <U> 数据源
 **/
public class InformationAdapterPreloadModel<U> implements ListPreloader.PreloadModelProvider<U> {

    private InformationAdapter informationAdapter;

    public InformationAdapterPreloadModel(InformationAdapter informationAdapter) {
        this.informationAdapter = informationAdapter;
    }

    @NonNull
    @Override
    public List<U> getPreloadItems(int position) {
        if (informationAdapter.getData().size() == 0) {
            return Collections.<U>emptyList();
        }
        // A position past the end yields nothing; with 10 items, position 10 returns an empty
        // list.
        if (position >= informationAdapter.getData().size()) {
            return Collections.<U>emptyList();
        }
        Information information = informationAdapter.getData().get(position);
        // A null item or an empty URL gives no preload, so only rows with a picture are fetched
        // ahead.
        if (information == null || TextUtils.isEmpty(information.getPictureUrl())) {
            return Collections.<U>emptyList();
        }
        // The unchecked cast relies on U being the type of the picture URL.
        return (List<U>) Collections.singletonList(information.getPictureUrl());
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull U item) {
        // Passing the activity to Glide ties the preload requests to that activity's lifecycle.
        return GlideApp.with(informationAdapter.baseActivity).load(item)
                .placeholder(R.mipmap.ic_default_img_small_corners)
                .fallback(R.mipmap.ic_fail_img_small_corners);
    }
}
