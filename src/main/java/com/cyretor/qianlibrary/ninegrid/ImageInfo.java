package com.cyretor.qianlibrary.ninegrid;

import java.io.Serializable;

/**
 * One image of a nine-grid or of the preview: the address of its full-size picture. Serializable,
 * as the preview gets a list of them as an extra.
 */
public class ImageInfo implements Serializable {

    private String bigImageUrl;

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
