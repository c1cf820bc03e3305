/*
 * Pairs a recyclable type name with a selection flag. select is the only mutable field and is
 * primitive, so it starts false until setSelect changes it.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 预约时可选的回收物类型
 */
public class SimpleTypeInfo implements Serializable {
    private String goodsName;
    private boolean select;//是否选中（界面状态）

    public String getGoodsName() {
        return goodsName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
