// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator...abs.IPagerIndicator): the mark
// under the selected title; it is told which title view is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}
