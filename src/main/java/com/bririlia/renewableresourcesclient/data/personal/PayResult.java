/*
 * Reports a recharge's amount due and amount actually paid, both boxed Longs that read null if
 * absent.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 充值结果
 */
public class PayResult implements Serializable {
    private Long needPayMoney;
    private Long realPayMoney;

    public Long getNeedPayMoney() {
        return needPayMoney;
    }

    public Long getRealPayMoney() {
        return realPayMoney;
    }
}
