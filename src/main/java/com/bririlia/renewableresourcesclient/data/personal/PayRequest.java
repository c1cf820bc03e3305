/*
 * Carries the recharge bill id and the parameters for launching the payment SDK: app id, partner
 * id, prepay id, nonce, timestamp and sign. All but the id are Strings, timestamp included, so
 * they can be handed on exactly as the server sent them.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 微信充值下单结果（调起支付的参数）
 */
public class PayRequest implements Serializable {
    private Long rechargeBillId;//充值单id
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public Long getRechargeBillId() {
        return rechargeBillId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
