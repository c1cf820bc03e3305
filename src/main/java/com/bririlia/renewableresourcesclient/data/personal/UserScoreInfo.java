/*
 * Serializable holder for a user's score totals: cumulative expenditure, cumulative income, the
 * score currently held, and whether real-name authentication is done.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 用户积分总收入，总支出
 */
public class UserScoreInfo implements Serializable {
    //累计支出
    private Long cumulativeExpenditure;
    //累计收入
    private Long cumulativeIncome;
    //是否已经实名认证
    private boolean realNameAuthentication;
    //当前持有积分
    private Long scoreCurrent;

    public Long getCumulativeExpenditure() {
        return cumulativeExpenditure;
    }

    public void setCumulativeExpenditure(Long cumulativeExpenditure) {
        this.cumulativeExpenditure = cumulativeExpenditure;
    }

    public Long getCumulativeIncome() {
        return cumulativeIncome;
    }

    public void setCumulativeIncome(Long cumulativeIncome) {
        this.cumulativeIncome = cumulativeIncome;
    }

    /**
     * scoreCurrent is stored on its own; nothing here computes it from income minus expenditure.
     */
    public Long getScoreCurrent() {
        return scoreCurrent;
    }

    public void setScoreCurrent(Long scoreCurrent) {
        this.scoreCurrent = scoreCurrent;
    }

    /**
     * A primitive boolean, so it reads false until set, unlike the three Long fields, which read
     * null.
     */
    public boolean isRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(boolean realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }
}
