/*
 * Full detail of one store redemption order: status, product, quantity, price, creation time,
 * courier number and the receiver's name, phone and address. Compared with ProductOrderList, it
 * adds the status, quantity, courier number and receiver fields. All fields are read-only.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;

/**
 * 商城兑换订单详情
 */
public class ProductOrderDetails implements Serializable {
    private Long id;
    private Integer status;//0:进行,1:完成,2:已发货,3:作废
    private String productName;
    private String imageUrl;
    private Integer num;//数量
    private Long score;//资源币（分）
    private Long gmtCreate;
    private String courierNumber;//快递单号
    /**
     * sendName, sendPhone and address carry the same three values that ReceiverAddress holds.
     */
    private String sendName;
    private String sendPhone;
    private String address;

    public Long getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getNum() {
        return num;
    }

    public Long getScore() {
        return score;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public String getSendName() {
        return sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getAddress() {
        return address;
    }
}
