/*
 * One resource-coin record: time, type, message and amount. scoreType is boxed, so compare it with
 * 0 only after a null check.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 资源币记录
 */
public class ScoreLog implements Serializable {
    private Long gmtCreate;
    private Integer scoreType;//0:收入
    private String message;
    private Long scoreCurrent;

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Integer getScoreType() {
        return scoreType;
    }

    public String getMessage() {
        return message;
    }

    public Long getScoreCurrent() {
        return scoreCurrent;
    }
}
