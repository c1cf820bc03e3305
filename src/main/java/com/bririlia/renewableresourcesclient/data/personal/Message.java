/*
 * One message-list entry: type, titles, time, read state, link and two order ids. readType is the
 * only field with a setter, so a caller can change an entry's read state on this object in place.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 消息列表中的一条
 */
public class Message implements Serializable {
    private Long id;
    private Integer messageType;//0:通知,1:资讯,2:上门订单,3:预约订单
    private String mainTitle;
    private String subTitle;
    private Long gmtCreate;
    private Integer readType;//0:未读,1:已读
    private String messageUrl;
    /**
     * Both order ids are boxed Longs, so either reads null when not present. Check before using it
     * as a key.
     */
    private Long orderIdForFace;
    private Long orderIdForTime;

    public Long getId() {
        return id;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Integer getReadType() {
        return readType;
    }

    public void setReadType(Integer readType) {
        this.readType = readType;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public Long getOrderIdForFace() {
        return orderIdForFace;
    }

    public Long getOrderIdForTime() {
        return orderIdForTime;
    }
}
