/*
 * Loads each banner image through the library's GlideApp and crops it to rounded corners.
 */
package com.bririlia.renewableresourcesclient.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cyretor.qianlibrary.image.GlideApp;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader like GlideImageLoader, with 10 px rounded corners.
 */
public class GlideRoundedCorners10ImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // RoundedCorners takes its radius in pixels, not dp, so the 10 corners look smaller on
        // denser screens; path goes to load as given.
        GlideApp.with(context).load(path)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(imageView);
    }
}
