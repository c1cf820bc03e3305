/*
 * Null-tolerant map emptiness check, plus helpers that copy a map's keys or values into new lists
 * in entry iteration order, logging each one.
 */
package com.cyretor.qianlibrary.utils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapUtils {



    public static boolean isEmpty(Map map){
        if(map == null || map.size() <=0)
        {
            return true;
        }
        return false;
    }

    /**
     * Unlike isEmpty, this throws NullPointerException for a null map. The raw List return type
     * leaves element casts to callers.
     */
    public static List smartyKey(Map<String,Object> map){
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Logger.d( "key= " + entry.getKey() );
            list.add(entry.getKey());
        }
        return list;
    }

    public static List smartyValue(Map<String,Object> map){
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Logger.d( "value= " + entry.getValue());
            list.add(entry.getValue());
        }
        return list;
    }


}
