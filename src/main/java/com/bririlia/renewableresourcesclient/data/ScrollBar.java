/*
 * Holds one home-page ticker entry, its text and its link. There are no setters, and unset fields
 * read null.
 */
package com.bririlia.renewableresourcesclient.data;

import java.io.Serializable;

/**
 * 首页滚动条文本
 */
public class ScrollBar implements Serializable {
    private String message;
    private String url;//点击打开的页面

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
