// Stand-in for youth banner 1.x (com.youth.banner.loader.ImageLoader): loads one banner image into
// the view it creates (a plain ImageView unless overridden).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
