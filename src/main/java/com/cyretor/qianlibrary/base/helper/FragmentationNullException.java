/*
 * A NullPointerException subtype whose message names a method and says it must run after
 * onCreateView, in onActivityCreated.
 */
package com.cyretor.qianlibrary.base.helper;

/**
 *
 * 自定义NullException 可用于某些地方必须使用 Fragmentation 的方法时，需要提示开发者注意
 *
 *
 */
public class FragmentationNullException extends NullPointerException {
    public FragmentationNullException() {
        super();
    }

    public FragmentationNullException(String methodName) {
        super(methodName + " must after onCreateView(in onActivityCreated)!");
    }
}
