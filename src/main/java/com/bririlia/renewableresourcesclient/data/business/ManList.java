/*
 * Describes one staffed recycling site, field for field like AutoMachineList: identity, address,
 * hours, coordinates, status and accepted GoodsCategory items, all read through getters.
 */
package com.bririlia.renewableresourcesclient.data.business;

import java.io.Serializable;
import java.util.List;

/**
 * 人工回收网点
 */
public class ManList implements Serializable {
    private Long id;
    private String address;//详细地址
    private String businessHours;//营业时间
    private List<GoodsCategory> infoList;//可回收物品
    /**
     * Latitude and longitude are boxed and may be null. Convert them to a map point only after
     * checking both, as PointDetails.getLatLng does.
     */
    private Double latitudes;//纬度
    private Double longitude;//经度
    private String name;
    private Integer status;//0:正常,1:故障
    private String number;//编号

    public Long getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public List<GoodsCategory> getInfoList() {
        return infoList;
    }

    public Double getLatitudes() {
        return latitudes;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Integer getStatus() {
        return status;
    }

    public String getNumber() {
        return number;
    }
}
