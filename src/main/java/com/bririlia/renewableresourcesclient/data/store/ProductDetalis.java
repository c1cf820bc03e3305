/*
 * Full read-only detail of one store product: its name, its price in resource coins, a cover
 * image, a list of detail-body images and one redemption-notes image. Being Serializable, it can
 * be passed through a Bundle.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;
import java.util.List;

/**
 * 商城商品详情
 */
public class ProductDetalis implements Serializable {
    private String name;
    private Long score;//资源币（分）
    private String imageUrl;
    private List<String> bodyUrl;//详情图片
    private String statementUrl;//兑换说明图片

    public String getName() {
        return name;
    }

    public Long getScore() {
        return score;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getBodyUrl() {
        return bodyUrl;
    }

    public String getStatementUrl() {
        return statementUrl;
    }
}
