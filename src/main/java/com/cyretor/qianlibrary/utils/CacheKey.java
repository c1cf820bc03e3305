/*
 * Marker type for keys accepted by CacheUtils; it declares no methods.
 */
package com.cyretor.qianlibrary.utils;

public interface CacheKey {

}
