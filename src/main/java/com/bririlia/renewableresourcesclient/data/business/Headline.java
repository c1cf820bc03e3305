/*
 * Holds one home-page headline: its title, picture URL and the detail page to open, each a
 * nullable string read through a getter.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 首页头条
 */
public class Headline implements Serializable {
    private String titleOne;//标题
    private String pictureUrl;
    private String detailUrl;//详情页

    public String getTitleOne() {
        return titleOne;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
