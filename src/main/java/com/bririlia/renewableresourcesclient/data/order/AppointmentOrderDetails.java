/*
 * Holds the data of one appointment order as mutable properties, with one getter and one setter
 * per field and no other logic. Every field is a boxed or reference type, so each reads null until
 * its setter is called. Beyond the fields of AppointmentOrderList, it adds a linkman, that
 * linkman's phone, a terminal address, a visit string, a uuid and a typed list of goods. Being
 * Serializable, an instance can only be written out whole if the GoodsInfo list and its elements
 * are serializable too.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;
import java.util.List;

public class AppointmentOrderDetails implements Serializable{
    private Long id;
    /**
     * A Long that the accessors pass through unchanged; any conversion to a readable time is left
     * to callers.
     */
    private Long gmtCreate;
    private String recycleBinUserLinkName;
    private String recycleBinTelphone;
    private String recycleBinAddress;
    private String orderComments;
    /**
     * cashType and orderStatus are integer codes stored exactly as given; any value, or null, is
     * accepted.
     */
    private Integer cashType;
    private Integer orderStatus;
    private Long score;
    private String linkman;
    private String linkmanPhone;
    private String terminalAddress;
    /**
     * Kept as an unparsed String, so its format is whatever the caller supplies.
     */
    private String timeOfAppointment;
    /**
     * A plain String held apart from the typed children list; nothing here keeps the two in step.
     */
    private String orderChildrenForVisit;
    private String uuid;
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

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) {
        this.terminalAddress = terminalAddress;
    }

    public String getTimeOfAppointment() {
        return timeOfAppointment;
    }

    public void setTimeOfAppointment(String timeOfAppointment) {
        this.timeOfAppointment = timeOfAppointment;
    }

    public String getOrderChildrenForVisit() {
        return orderChildrenForVisit;
    }

    public void setOrderChildrenForVisit(String orderChildrenForVisit) {
        this.orderChildrenForVisit = orderChildrenForVisit;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns the stored list instance itself, not a copy, so caller edits change this object;
     * null if never set.
     */
    public List<GoodsInfo> getChildren() {
        return children;
    }

    /**
     * Assigns the caller's list by reference, so later changes to that list show up through
     * getChildren.
     */
    public void setChildren(List<GoodsInfo> children) {
        this.children = children;
    }
}
