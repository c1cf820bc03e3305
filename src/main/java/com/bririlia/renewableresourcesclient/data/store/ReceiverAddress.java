/*
 * Receiver name, phone and address for store shipments. Unlike the other store beans, every field
 * here has a setter, so client code can build or edit an instance.
 */
package com.bririlia.renewableresourcesclient.data.store;

import java.io.Serializable;

/**
 * 商城收货人信息
 */
public class ReceiverAddress implements Serializable {
    private String sendName;//收货人
    private String sendPhone;
    private String address;

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public void setSendPhone(String sendPhone) {
        this.sendPhone = sendPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
