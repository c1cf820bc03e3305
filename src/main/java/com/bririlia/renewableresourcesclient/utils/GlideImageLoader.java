/*
 * Adapts Glide to the banner library's ImageLoader, so each banner page loads path into its
 * ImageView with a placeholder shown while loading and a fallback image when path is null.
 */
package com.bririlia.renewableresourcesclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bririlia.renewableresourcesclient.R;
import com.cyretor.qianlibrary.image.GlideApp;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path)
                .placeholder(R.mipmap.ic_default_img_big)
                .fallback(R.mipmap.ic_fail_img_big)
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return null;
    }
}
