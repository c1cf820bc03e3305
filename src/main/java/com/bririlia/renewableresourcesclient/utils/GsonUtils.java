/*
 * Static helpers that turn objects into JSON and turn JSON back into beans, lists and maps with
 * Gson. Each call builds a fresh Gson that writes null fields and uses a date pattern:
 * "yyyy-MM-dd" unless the caller passes one. Dates written by one helper parse back only when the
 * other side uses the same pattern.
 */
package com.bririlia.renewableresourcesclient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    /* 对象序列化成json数据
     * */
    public static String createGsonString(Object object) {
        // serializeNulls writes a null field as "field":null instead of dropping it, and this
        // pattern keeps only the day of a Date, so the time of day is lost.
        return new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create().toJson(object);
    }

    public static String createGsonString(Object object,String dateformat) {
        return new GsonBuilder().serializeNulls().setDateFormat(dateformat).create().toJson(object);
    }
    /*响应gson格式转化成javaBean对象*/
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create().fromJson(gsonString, cls);
    }

    /*响应gson格式转化成javaBean对象，指定日期格式*/
    public static <T> T changeGsonToBean(String gsonString, Class<T> cls,String dateFormat) {
        return new GsonBuilder().serializeNulls().setDateFormat(dateFormat).create().fromJson(gsonString, cls);
    }


    /*响应gson格式转化成javaBean数组对象*/
    public static <T> List<T> changeGsonToList(String gsonString, Class<T[]> cls) {
        Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create();
        // A null or empty string makes fromJson return null, which yields an empty list.
        T[] arr = gson.fromJson(gsonString, cls);
        // Copying into an ArrayList gives a resizable list, unlike a fixed-size Arrays.asList
        // view.
        List<T> t = new ArrayList<T>();
        if (arr != null) {
            Collections.addAll(t, arr);
        }
        return t;
    }

    /*响应gson格式转化成javaBean数组对象*/
    public static <T> List<T> changeGsonToList(String gsonString, Class<T[]> cls,String dateFormat) {
        // cls must be an array class such as Foo[].class, because Gson reads a JSON array into it
        // before the copy.
        Gson gson = new GsonBuilder().serializeNulls().setDateFormat(dateFormat).create();
        T[] arr = gson.fromJson(gsonString, cls);
        List<T> t = new ArrayList<T>();
        if (arr != null) {
            Collections.addAll(t, arr);
        }
        return t;
    }
    /*响应gson格式转化成MapList对象*/
    public static <T> List<Map<String, T>> changeGsonToListMaps(String gsonString) {
        // T is erased, so the TypeToken resolves to Map<String, Object> values: numbers come back
        // as Double (1 becomes 1.0) and nested objects as Gson's own map type, whatever T the
        // caller names.
        List<Map<String, T>> list =new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create()
                .fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {}.getType());
        return list;
    }

    /*响应gson格式转化成Map对象*/
    public static <T> Map<String, T> changeGsonToMaps(String gsonString) {
        // The values follow the same erased typing, so reading one as a T other than what Gson
        // produced throws ClassCastException at the caller's use site.
        Map<String,T> maps =new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create()
                .fromJson(gsonString, new TypeToken<Map<String, T>>() {}.getType());
        return maps;
    }
}
