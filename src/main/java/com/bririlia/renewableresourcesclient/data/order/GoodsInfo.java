/*
 * One line of an order: item name, count, unit, image and a reference price in fen.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;

/**
 * 订单中的一件物品
 */
public class GoodsInfo implements Serializable {
    private String goodsName;
    private Integer goodsNum;//数量
    private String goodsUnitName;//单位
    /**
     * A whole number of fen, so 1200 means 12.00 yuan. It is boxed, so it reads null when absent.
     */
    private Long goodsPriceNowForTerminal;//参考价格（分）
    private String url;//图片

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public Long getGoodsPriceNowForTerminal() {
        return goodsPriceNowForTerminal;
    }

    public String getUrl() {
        return url;
    }
}
