/*
 * Process-wide in-memory cache that maps CacheKey objects to weakly held values on top of one
 * LruCache. A lazily created singleton owns the cache. put wraps each value in a WeakReference,
 * and both get variants unwrap it, treating a cleared reference or an empty string as a miss.
 * Every operation catches its exceptions and prints them rather than throwing.
 */
package com.cyretor.qianlibrary.utils;

import android.text.TextUtils;
import android.util.LruCache;

import java.lang.ref.WeakReference;

public class CacheUtils {

    /**
     * The JVM initializes this holder on the first getInstance call, so the singleton is created
     * lazily and only once.
     */
    private static class HttpCacheUtilsInstance{
        private static final CacheUtils instance = new CacheUtils();
    }
    private CacheUtils() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // The limit is maxMemory/8, but sizeOf keeps the default of 1 per entry, so it works as an
        // entry count: a 256 MB heap allows 33,554,432 entries.
        cache = new LruCache<Object, WeakReference<Object>>((int) (maxMemory / 8L)) {
            @Override
            protected int sizeOf(Object key, WeakReference<Object> value) {
                return super.sizeOf(key, value);
            }

        };
    }
    public static CacheUtils getInstance() {
        return HttpCacheUtilsInstance.instance;
    }

    LruCache<Object, WeakReference<Object>> cache;

    public <V> void put(CacheKey key, V value){
        try{
            cache.put(key,new WeakReference<>(value));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V get(CacheKey key){
        try{
            if(cache.get(key) != null){
                WeakReference<Object> weakReference = cache.get(key);
                // The referent can be collected at any time, so a present key can still miss. An
                // empty String is also treated as absent.
                if(weakReference!=null && weakReference.get() != null){
                    if(weakReference.get() instanceof String){
                        if(!TextUtils.isEmpty((String)weakReference.get())){
                            return (V)weakReference.get();
                        }
                    }else {
                        return (V)weakReference.get();
                    }
                }
            }
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V get(CacheKey key, V v){
        try{
            if(cache.get(key) != null){
                WeakReference<Object> weakReference = cache.get(key);
                if(weakReference!=null && weakReference.get() != null){
                    if(weakReference.get() instanceof String){
                        if(!TextUtils.isEmpty((String)weakReference.get())){
                            return (V)weakReference.get();
                        }
                    }else {
                        return (V)weakReference.get();
                    }
                }
            }
            // The default v comes back on a miss, a cleared reference, an empty string, or any
            // exception.
            return v;
        }catch (Exception e){
            e.printStackTrace();
            return v;
        }
    }

    public void remove(CacheKey key){
        try{
            cache.remove(key);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clear(){
        try{
            cache.evictAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
