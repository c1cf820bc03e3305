/*
 * Holds one user's profile together with the details of the recycle point nearest to them. Only
 * the nickname, portrait URL, sex and age bracket have setters, so those are the fields client
 * code can change. Id, phone, user type and the nearest-point fields are read-only here. Being
 * Serializable, an instance can be passed whole through a Bundle or Intent.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    private Long id;
    private String nickName;
    private String headPortaitUrl;//头像
    private Integer userSex;//0:男,1:女
    private Integer userAge;//年龄段
    private String phone;
    private Integer userType;//用户类型
    /**
     * The four nearestRecyclebin fields describe one point: its name, address, contact person and
     * contact phone.
     */
    private String nearestRecyclebinName;//最近回收点
    private String nearestRecyclebinAddress;
    private String nearestRecyclebinMan;
    private String nearestRecyclebinPhone;

    public Long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortaitUrl() {
        return headPortaitUrl;
    }

    public void setHeadPortaitUrl(String headPortaitUrl) {
        this.headPortaitUrl = headPortaitUrl;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public Integer getUserAge() {
        return userAge;
    }

    public void setUserAge(Integer userAge) {
        this.userAge = userAge;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getNearestRecyclebinName() {
        return nearestRecyclebinName;
    }

    public String getNearestRecyclebinAddress() {
        return nearestRecyclebinAddress;
    }

    public String getNearestRecyclebinMan() {
        return nearestRecyclebinMan;
    }

    public String getNearestRecyclebinPhone() {
        return nearestRecyclebinPhone;
    }
}
