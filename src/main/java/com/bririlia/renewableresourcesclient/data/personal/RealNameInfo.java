/*
 * Serializable holder pairing a rule text with the Long score granted for real-name
 * authentication; the score is boxed, so getScore returns null until set.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

public class RealNameInfo implements Serializable {
    // 规则
    private String rule;

    // 实名认证领取多少积分
    private Long score;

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
}
