/*
 * Abstract HTTP callbacks: a result-or-error base plus download, upload, and combined progress
 * variants, where ProgressCallback extends the download one and adds onUpLoading.
 */
package com.cyretor.qianlibrary.http.base_http.callback;

import com.cyretor.qianlibrary.http.base_http.utils.ClassTypeReflect;

import java.lang.reflect.Type;

/**
 * <p>描述：公用方法接口回调</p>
 */

public interface Callback {

    abstract class CommonCallback<T> {
        public Type type;

        public CommonCallback() {
            // Computed once per instance from getClass(), so type reflects the concrete subclass
            // the caller created before any callback runs.
            type = ClassTypeReflect.getModelClazz(getClass());
        }

        public abstract void onSuccess(T t);

        public abstract void onError(Throwable e, String str, String msg);
    }

    abstract class ProgressDownCallback<T> extends CommonCallback<T> {
        public abstract void onDownLoading(long readByte, long totalByte, boolean isDone);
    }

    abstract class ProgressUpCallback<T> extends CommonCallback<T> {
        public abstract void onUpLoading(long writtenByte, long totalByte, boolean isDone);
    }

    abstract class ProgressCallback<T> extends ProgressDownCallback<T> {
        public abstract void onUpLoading(long writtenByte, long totalByte, boolean isDone);
    }

}
