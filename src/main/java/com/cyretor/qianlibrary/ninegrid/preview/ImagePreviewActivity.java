/*
 * Builds its whole screen in code: a black ViewPager whose adapter makes one ImageView per
 * ImageInfo, loads its big image URL with Glide, and removes the view when the pager lets that
 * page go. A missing list gives an empty pager, and the start page is applied only when it is a
 * valid index.
 */
package com.cyretor.qianlibrary.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyretor.qianlibrary.image.GlideApp;
import com.cyretor.qianlibrary.ninegrid.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of images: a pager over the extra IMAGE_INFO (ArrayList of ImageInfo),
 * opened at CURRENT_ITEM. A tap on an image closes it.
 */
public class ImagePreviewActivity extends Activity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the list is empty, so getCount is 0 and the pager shows only black.
        final List<ImageInfo> imageInfo = getIntent().getSerializableExtra(IMAGE_INFO) == null
                ? new ArrayList<ImageInfo>()
                : (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the ImageView itself, as instantiateItem returns it, so
                // identity is the whole test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                // Tying the Glide request to the activity ends the load when the activity is
                // destroyed.
                GlideApp.with(ImagePreviewActivity.this).load(imageInfo.get(position).getBigImageUrl()).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // An out-of-range CURRENT_ITEM, such as 5 with three images, is ignored and the pager
        // opens at the first image.
        if (current >= 0 && current < imageInfo.size()) {
            pager.setCurrentItem(current);
        }
        setContentView(pager);
    }
}
