/*
 * Holds the full text of one message with its two titles and creation time. Unlike Message, it has
 * no id, read state or setter.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 消息详情
 */
public class MessageDetails implements Serializable {
    private String mainTitle;
    private String subTitle;
    private String messageContent;
    private Long gmtCreate;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }
}
