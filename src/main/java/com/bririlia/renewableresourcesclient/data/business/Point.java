/*
 * Puts any of four recycle-point kinds into one shape for AMap map markers. The constructor checks
 * the runtime class of the raw object and copies the same nine fields from it. It sets type to 0
 * for AutoMachineList, 1 for ManList, 2 for MobileList or 3 for PointDetails, and the raw object
 * stays available from getObject. getLatLng turns the two stored coordinates into an AMap LatLng.
 * clone copies the point and, when the goods list is non-empty, gives the copy its own list of
 * cloned items.
 */
package com.bririlia.renewableresourcesclient.data.business;

import com.amap.api.maps.model.LatLng;
import com.orhanobut.logger.Logger;
import com.cyretor.qianlibrary.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 高德地图地点marker封装
 */
public class Point implements Serializable, Cloneable {

    /**
     * Stored as passed, even when its class is none of the four the constructor knows; in that
     * case every copied field, type included, stays null.
     */
    private Object object;//接受原始参数

    private Long id;
    private Integer type;//原始点类型 0:自助机;1:人工; 2:移动; 3:回收点详情
    private String address;//详细地址
    private String businessHours;//营业时间
    private List<GoodsCategory> infoList;//当前回收点可回收物品详情
    private Double latitudes;//纬度
    private Double longitude;//经度
    private String name;
    private Integer status;//0:正常,1:故障
    private String number;

    public Point(Object object) {
        this.object = object;
        // A null argument stops here, leaving every field and type null; a later getLatLng on such
        // a Point fails when unboxing the coordinates.
        if (this.object == null) return;

        // 赋值
        if (this.object instanceof AutoMachineList) {
            type = 0;
            AutoMachineList obj = (AutoMachineList) this.object;
            this.id = obj.getId();
            this.address = obj.getAddress();
            this.businessHours = obj.getBusinessHours();
            this.infoList = obj.getInfoList();
            this.latitudes = obj.getLatitudes();
            this.longitude = obj.getLongitude();
            this.name = obj.getName();
            this.status = obj.getStatus();
            this.number = obj.getNumber();
        } else if (this.object instanceof ManList) {
            type = 1;
            ManList obj = (ManList) this.object;
            this.id = obj.getId();
            this.address = obj.getAddress();
            this.businessHours = obj.getBusinessHours();
            this.infoList = obj.getInfoList();
            this.latitudes = obj.getLatitudes();
            this.longitude = obj.getLongitude();
            this.name = obj.getName();
            this.status = obj.getStatus();
            this.number = obj.getNumber();
        } else if (this.object instanceof MobileList) {
            type = 2;
            MobileList obj = (MobileList) this.object;
            this.id = obj.getId();
            this.address = obj.getAddress();
            this.businessHours = obj.getBusinessHours();
            this.infoList = obj.getInfoList();
            this.latitudes = obj.getLatitudes();
            this.longitude = obj.getLongitude();
            this.name = obj.getName();
            this.status = obj.getStatus();
            this.number = obj.getNumber();
        } else if (this.object instanceof PointDetails) {
            // PointDetails, which getNearestRecycleDetails parses, is mapped to type 3 through the
            // same nine getters as the three list kinds.
            type = 3;
            PointDetails obj = (PointDetails) this.object;
            this.id = obj.getId();
            this.address = obj.getAddress();
            this.businessHours = obj.getBusinessHours();
            this.infoList = obj.getInfoList();
            this.latitudes = obj.getLatitudes();
            this.longitude = obj.getLongitude();
            this.name = obj.getName();
            this.status = obj.getStatus();
            this.number = obj.getNumber();
        }
    }

    public Object getObject() {
        return object;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public List<GoodsCategory> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<GoodsCategory> infoList) {
        this.infoList = infoList;
    }

    public Double getLatitudes() {
        return latitudes;
    }

    public void setLatitudes(Double latitudes) {
        this.latitudes = latitudes;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * LatLng takes primitive doubles, so the boxed latitudes and longitude are unboxed here and a
     * null in either throws NullPointerException. For example, a Point built from null has both
     * coordinates null.
     */
    public LatLng getLatLng() {
        return new LatLng(this.latitudes, this.longitude);
    }

    @Override
    public Point clone() {
        Point o = null;

        try {
            o = (Point) super.clone();
            List<GoodsCategory> destInfoList = new ArrayList<>();
            if (!ListUtils.isEmpty(infoList)) {
                for (GoodsCategory e : infoList) {
                    destInfoList.add(e.clone());
                }
            }

            // When the source list is null or empty, destInfoList stays empty and is not set, so
            // the copy keeps the source's own reference: null, or the same empty list.
            if (!ListUtils.isEmpty(destInfoList)) {
                o.setInfoList(destInfoList);
            }

        } catch (Exception e) {
            // Any exception, for example one thrown by a GoodsCategory clone, is printed and
            // logged and becomes a null return, so callers must check the result for null.
            e.printStackTrace();
            Logger.e("Point克隆失败");
            return null;
        }
        return o;
    }
}
