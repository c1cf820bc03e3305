/*
 * Holds one VIP order as a plain bean. It carries three sets of people data, for the terminal
 * user, the sorter and the commissioner, plus goods lists for the sorter and the commissioner and
 * three per-step score totals. Every accessor reads or writes exactly one field; nothing is
 * computed, so the step totals are stored as given and are not derived from the lists.
 * Serialization needs the GoodsInfo and Category lists and their elements to be serializable.
 */
package com.bririlia.renewableresourcesclient.data.order;

import java.io.Serializable;
import java.util.List;

//vip order details
public class VipOrderDetails implements Serializable{
    /**
     * vip order id
     */
    private Long id;
    /**
     * order gmtCreate
     */
    private Long gmtCreate;
    /**
     * order gmtModified
     */
    private Long gmtModified;
    /**
     * terminal user vipName
     */
    private String terminalVipName;
    /**
     * terminal user phone
     */
    private String terminalPhone;
    /**
     * sorter name
     */
    private String sorterName;
    /**
     * An integer code stored without validation; null when unset.
     */
    private Integer status;
    /**
     * sorter children
     */
    private List<GoodsInfo> sorterChildren;
    /**
     * delivery man name
     */
    private String commissionerName;
    /**
     * delivery man phone
     */
    private String commissionerPhone;
    /**
     * commissioner children with classify
     */
    private List<Category> commissionerChildrenWithClassify;
    /**
     * commissioner children
     */
    private List<GoodsInfo> commissionerChildren;
    /**
     * The three step totals are independent Longs. Nothing here sums them, orders them or checks
     * them against the goods lists, and any of them may be null.
     */
    private Long stepOneTotalScore;
    private Long stepTwoTotalScore;
    private Long stepThreeTotalScore;
    /**
     * sorter phone
     */
    private String sorterPhone;
    /**
     * vip uuid
     */
    private String uuid;

    /**
     * Returns the stored list itself; modifying it changes this order's data.
     */
    public List<GoodsInfo> getCommissionerChildren() {
        return commissionerChildren;
    }

    /**
     * Stores the reference passed in without copying.
     */
    public void setCommissionerChildren(List<GoodsInfo> commissionerChildren) {
        this.commissionerChildren = commissionerChildren;
    }

    /**
     * This list and commissionerChildren are set separately; the class does not keep them
     * consistent.
     */
    public List<Category> getCommissionerChildrenWithClassify() {
        return commissionerChildrenWithClassify;
    }

    public void setCommissionerChildrenWithClassify(List<Category> commissionerChildrenWithClassify) {
        this.commissionerChildrenWithClassify = commissionerChildrenWithClassify;
    }

    public String getCommissionerName() {
        return commissionerName;
    }

    public void setCommissionerName(String commissionerName) {
        this.commissionerName = commissionerName;
    }

    public String getCommissionerPhone() {
        return commissionerPhone;
    }

    public void setCommissionerPhone(String commissionerPhone) {
        this.commissionerPhone = commissionerPhone;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * No setter in this class touches gmtModified, so it changes only when setGmtModified is
     * called explicitly.
     */
    public Long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored sorter list itself, not a copy; null until set.
     */
    public List<GoodsInfo> getSorterChildren() {
        return sorterChildren;
    }

    /**
     * Keeps the caller's list by reference.
     */
    public void setSorterChildren(List<GoodsInfo> sorterChildren) {
        this.sorterChildren = sorterChildren;
    }

    public String getSorterName() {
        return sorterName;
    }

    public void setSorterName(String sorterName) {
        this.sorterName = sorterName;
    }

    public String getSorterPhone() {
        return sorterPhone;
    }

    public void setSorterPhone(String sorterPhone) {
        this.sorterPhone = sorterPhone;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * The step getters and setters work independently; reading one total never depends on another.
     */
    public Long getStepOneTotalScore() {
        return stepOneTotalScore;
    }

    public void setStepOneTotalScore(Long stepOneTotalScore) {
        this.stepOneTotalScore = stepOneTotalScore;
    }

    public Long getStepThreeTotalScore() {
        return stepThreeTotalScore;
    }

    public void setStepThreeTotalScore(Long stepThreeTotalScore) {
        this.stepThreeTotalScore = stepThreeTotalScore;
    }

    public Long getStepTwoTotalScore() {
        return stepTwoTotalScore;
    }

    public void setStepTwoTotalScore(Long stepTwoTotalScore) {
        this.stepTwoTotalScore = stepTwoTotalScore;
    }

    public String getTerminalPhone() {
        return terminalPhone;
    }

    public void setTerminalPhone(String terminalPhone) {
        this.terminalPhone = terminalPhone;
    }

    public String getTerminalVipName() {
        return terminalVipName;
    }

    public void setTerminalVipName(String terminalVipName) {
        this.terminalVipName = terminalVipName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
