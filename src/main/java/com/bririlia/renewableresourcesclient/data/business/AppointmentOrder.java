/*
 * Holds the fields of one recycling appointment request: the contact name and phone, an address
 * given both as an id and as text, a remark, the on-site sub-items and the appointment time.
 * Callers fill it through setters and pass it to makeOrder on the business data contract. It
 * checks and converts nothing, so null or empty values go through exactly as they were set.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 预约单
 */
public class AppointmentOrder implements Serializable {
    private String linkman; //微信端预约人
    private String linkmanPhone; //微信端预约手机号
    private Long addressId; //地址id
    private String terminalAddress; //地址
    private String orderComment; //预约单备注
    /**
     * Kept as one String, so any list of sub-items must already be encoded by the caller before it
     * is set.
     */
    private String orderChildrenForVisit; //上门回收预约子表
    /**
     * Also a plain String; no date or time format is enforced here.
     */
    private String timeOfAppointment; //预约时间

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getLinkmanPhone() {
        return linkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        this.linkmanPhone = linkmanPhone;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) {
        this.terminalAddress = terminalAddress;
    }

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    public String getOrderChildrenForVisit() {
        return orderChildrenForVisit;
    }

    public void setOrderChildrenForVisit(String orderChildrenForVisit) {
        this.orderChildrenForVisit = orderChildrenForVisit;
    }

    public String getTimeOfAppointment() {
        return timeOfAppointment;
    }

    public void setTimeOfAppointment(String timeOfAppointment) {
        this.timeOfAppointment = timeOfAppointment;
    }
}
