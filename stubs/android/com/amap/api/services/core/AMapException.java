// Stand-in for AMap search (com.amap.api.services.core.AMapException): search result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** What every stand-in search answers: the search service cannot be reached. */
    public static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1802;
}
