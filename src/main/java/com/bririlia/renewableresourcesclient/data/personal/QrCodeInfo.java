/*
 * Serializable holder for a user's barcode, head-portrait URL and nickname, each read and written
 * through its own getter and setter without checks.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * All three fields are Strings that stay null until their setter is called.
 */
public class QrCodeInfo implements Serializable{
    private String barcode;

    private String headPortaitUrl;

    private String nickName;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getHeadPortaitUrl() {
        return headPortaitUrl;
    }

    public void setHeadPortaitUrl(String headPortaitUrl) {
        this.headPortaitUrl = headPortaitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
