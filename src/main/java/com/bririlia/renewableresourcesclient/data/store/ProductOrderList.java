/*
 * Read-only summary of one store redemption order for list rows: id, product name, image, price in
 * resource coins and creation time, with no status or receiver fields.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;

/**
 * 商城兑换订单列表中的一项
 */
public class ProductOrderList implements Serializable {
    private Long id;
    private String productName;
    private String imageUrl;
    private Long score;//资源币（分）
    private Long gmtCreate;

    public Long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getScore() {
        return score;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }
}
