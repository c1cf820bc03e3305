/*
 * Holds the three kinds of recycle points the server returns together: self-service machines,
 * manned points and mobile points. Each get...PointList method wraps every element of its list in
 * a new Point, keeping the order. It returns a new ArrayList that is empty when the source list is
 * null or empty. The Point constructor assigns type 0, 1 or 2 from the element class.
 */
package com.bririlia.renewableresourcesclient.data.business;

import com.cyretor.qianlibrary.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Recycler implements Serializable {
    private List<AutoMachineList> autoMachineList;
    private List<ManList> manList;
    /**
     * Mobile points live under this name. setMobileLists writes it and getMobilePointLists reads
     * it, and no getter returns the raw list.
     */
    private List<MobileList> timeList;

    public List<AutoMachineList> getAutoMachineList() {
        return autoMachineList;
    }

    public void setAutoMachineList(List<AutoMachineList> autoMachineList) {
        this.autoMachineList = autoMachineList;
    }

    public List<ManList> getManList() {
        return manList;
    }

    public void setManList(List<ManList> manList) {
        this.manList = manList;
    }

    /**
     * Builds new Point objects on every call, so two calls give the same content but different
     * instances.
     */
    public List<Point> getManPointList() {
        List<Point> list = new ArrayList<>();
        if (!ListUtils.isEmpty(manList)) {
            for (ManList obj : manList) {
                list.add(new Point(obj));
            }
        }
        return list;
    }

    public List<Point> getAutoMachinePointList(){
        List<Point> list = new ArrayList<>();
        if (!ListUtils.isEmpty(autoMachineList)) {
            for (AutoMachineList obj : autoMachineList) {
                list.add(new Point(obj));
            }
        }
        return list;
    }

    public List<Point> getMobilePointLists(){
        List<Point> list = new ArrayList<>();
        if (!ListUtils.isEmpty(timeList)) {
            for (MobileList obj : timeList) {
                list.add(new Point(obj));
            }
        }
        return list;
    }

    public void setMobileLists(List<MobileList> lists) {
        this.timeList = lists;
    }
}
