// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...titles.ColorTransitionPagerTitleView):
// a title that switches between the normal and the selected colour (no in-between shades here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
