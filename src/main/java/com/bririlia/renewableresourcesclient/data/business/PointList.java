/*
 * One row of a site list: id, address, name and a distance string that already carries its unit.
 * No number is available to sort or compare by.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;

/**
 * 附近回收点列表中的一项
 */
public class PointList implements Serializable {
    private Long id;
    private String address;
    private String name;
    private String distanceWithUnit;//带单位的距离文本

    public Long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getDistanceWithUnit() {
        return distanceWithUnit;
    }
}
