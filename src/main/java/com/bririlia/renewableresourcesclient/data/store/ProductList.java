/*
 * Read-only summary of one store product for list rows: id, name, price in resource coins and a
 * cover image URL.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;

/**
 * 商城商品列表中的一项
 */
public class ProductList implements Serializable {
    private Long id;
    private String name;
    private Long score;//资源币（分）
    private String imageUrl;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getScore() {
        return score;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
