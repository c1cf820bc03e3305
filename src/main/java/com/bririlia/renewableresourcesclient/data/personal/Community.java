/*
 * Holds one community recycling bin with its address, contact name and phone. Extending DBFlow's
 * BaseModel gives instances that library's save, update and delete methods. The fields themselves
 * have getters only.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 小区回收箱; also a row of the local Community table (data/personal/source/local/PersonalLocalDataSource)
 */
public class Community extends BaseModel implements Serializable {
    private Long id;
    private String recycleBinName;
    private String userAddress;
    private String userLinkName;//联系人
    private String userTelphone;

    public Long getId() {
        return id;
    }

    public String getRecycleBinName() {
        return recycleBinName;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserLinkName() {
        return userLinkName;
    }

    public String getUserTelphone() {
        return userTelphone;
    }
}
