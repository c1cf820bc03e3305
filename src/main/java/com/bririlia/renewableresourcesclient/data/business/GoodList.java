/*
 * One priced item inside a Goods category, with its name, image, unit, note and price.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 废品价格列表中的一个物品
 */
public class GoodList implements Serializable {
    private String goodsName;
    private String imageUrl;
    /**
     * The price is a whole number of fen, so 250 stands for 2.50 yuan. It is a boxed Long, so
     * check it for null first.
     */
    private Long scoreCurrentTerminal;//价格（分）
    private String unitName;//单位
    private String comment;//备注

    public String getGoodsName() {
        return goodsName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getScoreCurrentTerminal() {
        return scoreCurrentTerminal;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getComment() {
        return comment;
    }
}
