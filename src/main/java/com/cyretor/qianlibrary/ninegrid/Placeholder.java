/*
 * An empty ImageInfo subtype that NineGridView keeps as the trailing add-button item and filters
 * out of getImageInfo.
 */
package com.cyretor.qianlibrary.ninegrid;

import java.io.Serializable;

public class Placeholder extends ImageInfo implements Serializable {
}
