/*
 * Holds the result of a version-based recycle-bin query: a needUpdate flag, an Integer version and
 * two lists of Community entries, all read and written through plain accessors.
 */
package com.bririlia.renewableresourcesclient.data.personal;

import java.util.List;

public class RecycleBin {
    /**
     * A primitive boolean, so it reads false when unset, while version stays null.
     */
    private boolean needUpdate;
    private Integer version;
    /**
     * PersonalLocalDataSource.communityUpdate reads only this list, storing its entries after
     * clearing the local table; ownRecycleBin is not read there.
     */
    private List<Community> allRecycleBin;
    private List<Community> ownRecycleBin;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public List<Community> getAllRecycleBin() {
        return allRecycleBin;
    }

    public void setAllRecycleBin(List<Community> allRecycleBin) {
        this.allRecycleBin = allRecycleBin;
    }

    public List<Community> getOwnRecycleBin() {
        return ownRecycleBin;
    }

    public void setOwnRecycleBin(List<Community> ownRecycleBin) {
        this.ownRecycleBin = ownRecycleBin;
    }
}
