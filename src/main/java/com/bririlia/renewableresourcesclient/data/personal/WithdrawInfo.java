/*
 * Serializable data for the withdraw page: two boolean flags named for Alipay and WeChat accounts,
 * a rule text and a Long score total, each with a plain getter and setter.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

public class WithdrawInfo implements Serializable {
    /**
     * Both account flags are primitive booleans and read false until set, while score is a boxed
     * Long and reads null.
     */
    private boolean alipayAccount;

    // rule
    private String rule;

    // 积分总额
    private Long score;

    private boolean wechatAccount;

    public boolean isAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(boolean alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Long getScore() {
        return score;
    }

    public void setScore(Long score) {
        this.score = score;
    }

    public boolean isWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(boolean wechatAccount) {
        this.wechatAccount = wechatAccount;
    }
}
