/*
 * One entry of the user's withdrawal history: creation time, amount, cash-out channel, status and
 * an error message. Every field is read-only, and being Serializable lets it travel in a Bundle.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawRecord implements Serializable {
    private Long id;
    private Long gmtCreate;
    private Long money;
    private Integer withdrawCashType;//0:微信
    private Integer status;
    private String errorMsg;

    public Long getId() {
        return id;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public Long getMoney() {
        return money;
    }

    public Integer getWithdrawCashType() {
        return withdrawCashType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
