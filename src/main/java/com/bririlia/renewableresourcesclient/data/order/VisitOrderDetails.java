/*
 * Holds one visit order in full: the recycle-bin contact fields, comments, cash type, status,
 * score and a typed list of goods. It is a plain mutable bean whose accessors only read or write a
 * single field. Compared with VisitOrderList it adds just the children list, which must hold
 * serializable elements for the whole object to serialize.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;
import java.util.List;

public class VisitOrderDetails implements Serializable{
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
     * Integer codes stored as given; this class enforces no allowed set of values.
     */
    private Integer cashType;
    /**
     * Stored as given; no check on which status may follow which.
     */
    private Integer orderStatus;
    /**
     * visit score
     */
    private Long score;
    /**
     * visit children
     */
    private List<GoodsInfo> children;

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

    public void setScore(Long score) {
        this.score = score;
    }

    /**
     * Returns the held list instance itself; null if never set.
     */
    public List<GoodsInfo> getChildren() {
        return children;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setChildren(List<GoodsInfo> children) {
        this.children = children;
    }
}
