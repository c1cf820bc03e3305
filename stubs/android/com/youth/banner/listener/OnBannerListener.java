// Stand-in for youth banner 1.x (com.youth.banner.listener.OnBannerListener): reports the tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
