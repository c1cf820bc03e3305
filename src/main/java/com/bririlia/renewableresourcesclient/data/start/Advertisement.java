/*
 * Serializable holder for a start-screen advertisement: how long its picture is shown and where
 * the picture is loaded from. It is built from the advertisement response by
 * GsonUtils.changeGsonToBean in StartObserverRepository and held by StartRemoteDataSource.
 */
package com.bririlia.renewableresourcesclient.data.start;

import java.io.Serializable;

public class Advertisement implements Serializable {

    /**
     * 图片展示时间
     */
    private Integer display;

    /**
     * 图片地址
     */
    private String pictureUrl;

    public Advertisement() {
    }

    public Integer getDisplay() {
        return display;
    }

    public void setDisplay(Integer display) {
        this.display = display;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
