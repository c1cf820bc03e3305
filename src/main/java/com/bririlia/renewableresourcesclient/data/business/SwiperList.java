/*
 * One carousel slide: its picture URL and the detail page it links to, both read-only strings.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class SwiperList implements Serializable {
    private String pictureUrl;
    private String detailUrl;//点击打开的详情页

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
