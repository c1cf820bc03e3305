/*
 * Adapts Glide to the nine-grid view's image loader, drawing either a URL or a resource id into
 * the given ImageView with the same placeholder and fallback images.
 */
package com.bririlia.renewableresourcesclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.ninegrid.NineGridView;

public class NineGlideImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_default_big_image)
                .fallback(R.mipmap.ic_fail_big_image)
                .into(imageView);
    }

    @Override
    public void onDisplayImage(Context context, ImageView imageView, int rscId) {
        GlideApp.with(context)
                .load(rscId)
                .placeholder(R.mipmap.ic_default_big_image)
                .fallback(R.mipmap.ic_fail_big_image)
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        // Always returns null, so no cached bitmap is offered from here.
        return null;
    }
}
