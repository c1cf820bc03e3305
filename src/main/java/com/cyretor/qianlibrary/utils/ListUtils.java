/*
 * Null-tolerant emptiness check: both a null list and a zero-size list count as empty.
 */
package com.cyretor.qianlibrary.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list ){

        if (list == null || list.size() <= 0) {
            return true;
        }
        else {
            return false;
        }

    }

}
