/*
 * Gives the nearest recycling site's name, its distance as ready-made text rather than a number,
 * and the GoodsCategory items it accepts.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;
import java.util.List;

/**
 * 离当前位置最近的回收点
 */
public class NearestRecycler implements Serializable {
    private String name;
    private String distance;//距离文本
    private List<GoodsCategory> infoList;//可回收物品

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public List<GoodsCategory> getInfoList() {
        return infoList;
    }
}
