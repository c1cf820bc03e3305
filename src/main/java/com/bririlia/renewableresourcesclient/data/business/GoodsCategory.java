/*
 * Describes one recyclable item that a site accepts, with its image, fen price, unit and box-full
 * state. The site classes hold lists of it.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 回收点可回收的物品
 */
public class GoodsCategory implements Serializable, Cloneable {
    private String name;
    private String picturlUrl;//图片
    private Long price;//价格（分）
    private String unit;//单位
    private Integer boxState;//0:未满,1:满箱

    public String getName() {
        return name;
    }

    public String getPicturlUrl() {
        return picturlUrl;
    }

    public Long getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getBoxState() {
        return boxState;
    }

    /**
     * Shallow copy: every field is immutable.
     */
    @Override
    public GoodsCategory clone() throws CloneNotSupportedException {
        // The class implements Cloneable, so super.clone never throws here. Callers must still
        // handle the declared CloneNotSupportedException.
        return (GoodsCategory) super.clone();
    }
}
