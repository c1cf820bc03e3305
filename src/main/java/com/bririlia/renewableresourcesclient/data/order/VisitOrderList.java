/*
 * Holds one row of a visit order listing: id, creation value, recycle-bin contact fields,
 * comments, cash type, status and score. It has no goods list, so it stays flat, holding only
 * strings and boxed numbers. All fields are null until their setters run.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;

public class VisitOrderList implements Serializable{
    /**
     * visit order id
     */
    private Long id;
    /**
     * visit order gmtCreate
     */
    private Long gmtCreate;
    /**
     * terminal user linkman
     */
    private String recycleBinUserLinkName;
    /**
     * terminal user linkman phone
     */
    private String recycleBinTelphone;
    /**
     * terminal user linkman address
     */
    private String recycleBinAddress;
    /**
     * order comments
     */
    private String orderComments;
    /**
     * cashType and orderStatus accept any Integer, including null.
     */
    private Integer cashType;
    private Integer orderStatus;
    /**
     * visit score
     */
    private Long score;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getRecycleBinUserLinkName() {
        return recycleBinUserLinkName;
    }

    public void setRecycleBinUserLinkName(String recycleBinUserLinkName) {
        this.recycleBinUserLinkName = recycleBinUserLinkName;
    }

    public String getRecycleBinTelphone() {
        return recycleBinTelphone;
    }

    public void setRecycleBinTelphone(String recycleBinTelphone) {
        this.recycleBinTelphone = recycleBinTelphone;
    }

    public String getRecycleBinAddress() {
        return recycleBinAddress;
    }

    public void setRecycleBinAddress(String recycleBinAddress) {
        this.recycleBinAddress = recycleBinAddress;
    }

    public String getOrderComments() {
        return orderComments;
    }

    public void setOrderComments(String orderComments) {
        this.orderComments = orderComments;
    }

    public Integer getCashType() {
        return cashType;
    }

    public void setCashType(Integer cashType) {
        this.cashType = cashType;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Long getScore() {
        return score;
    }

    /**
     * Accepts null, which leaves the score unset rather than zero.
     */
    public void setScore(Long score) {
        this.score = score;
    }
}
