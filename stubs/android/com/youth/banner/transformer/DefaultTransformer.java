// Stand-in for youth banner 1.x (com.youth.banner.transformer.DefaultTransformer): pages slide as they are.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
