/*
 * Groups GoodList items under one category name, giving a two-level category-then-item structure.
 * getGoodsList returns the held list itself.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;
import java.util.List;

/**
 * 可回收物分类及其物品（废品价格）
 */
public class Goods implements Serializable {
    private String classifyName;//分类名称
    private List<GoodList> goodsList;//分类下的物品

    public String getClassifyName() {
        return classifyName;
    }

    public List<GoodList> getGoodsList() {
        return goodsList;
    }
}
