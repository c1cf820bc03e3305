/*
 * Retained at runtime and allowed on types, so a class's bodyDateFormat can be read by reflection;
 * it has no default and must be given.
 */
package com.cyretor.qianlibrary.http.base_http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>描述：用于指定请求体的日期格式</p>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BodyType {
    String bodyDateFormat();
}
