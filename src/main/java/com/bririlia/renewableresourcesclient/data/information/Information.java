/*
 * One news article with its id, two titles, picture, detail page, view count and creation time.
 * All fields are boxed and read-only through getters.
 */
package com.bririlia.renewableresourcesclient.data.information;

import java.io.Serializable;

/**
 * 资讯
 */
public class Information implements Serializable {
    private Long id;
    private String titleOne;
    private String titleTwo;
    private String pictureUrl;
    private String detailUrl;
    /**
     * A boxed Long, so an article without a count reads null, not 0. Format it only after a null
     * check.
     */
    private Long lookedTime;//浏览次数
    private Long gmtCreate;

    public Long getId() {
        return id;
    }

    public String getTitleOne() {
        return titleOne;
    }

    public String getTitleTwo() {
        return titleTwo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getLookedTime() {
        return lookedTime;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }
}
