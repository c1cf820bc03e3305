/*
 * One saved user address: id, community bin name and address, detailed address, and a select flag.
 * Only select has a setter. It is a primitive boolean, so every address starts unselected until
 * setSelect is called.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 用户地址
 */
public class AddressInfo implements Serializable {
    private Long id;
    private String recycleBinName;//小区
    private String recycleBinAddress;
    private String address;//详细地址
    private boolean select;//是否选中（界面状态）

    public Long getId() {
        return id;
    }

    public String getRecycleBinName() {
        return recycleBinName;
    }

    public String getRecycleBinAddress() {
        return recycleBinAddress;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
