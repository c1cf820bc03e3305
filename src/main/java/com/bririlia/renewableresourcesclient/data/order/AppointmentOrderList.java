/*
 * Holds one row of an appointment order listing: the summary fields of an appointment order, each
 * with a plain getter and setter and no behaviour. It has no goods list and no linkman or terminal
 * fields, so serializing it touches only strings and boxed numbers. Every field starts null until
 * set.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;

public class AppointmentOrderList implements Serializable{
    /**
     * appointment order Id
     */
    private Long id;
    /**
     * order gmtCreate
     */
    private Long gmtCreate;
    /**
     * terminal User Link Man
     */
    private String recycleBinUserLinkName;
    /**
     * terminal User Link Man Phone
     */
    private String recycleBinTelphone;
    /**
     * terminal User Link Man address
     */
    private String recycleBinAddress;
    /**
     * appointment time
     */
    private String timeOfAppointment;
    /**
     * order comments
     */
    private String orderComments;
    /**
     * Integer codes stored as given, with no range or null check.
     */
    private Integer cashType;
    /**
     * Stored as given; no transition between status values is enforced here.
     */
    private Integer orderStatus;
    /**
     * orderScore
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

    public String getTimeOfAppointment() {
        return timeOfAppointment;
    }

    public void setTimeOfAppointment(String timeOfAppointment) {
        this.timeOfAppointment = timeOfAppointment;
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

    /**
     * score is a boxed Long whose null means unset, as distinct from zero. A caller that unboxes
     * it, for example with a long local, gets a NullPointerException when no score was set.
     */
    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }
}
