/*
 * Class-level marker read at runtime: when value is true and no user is stored, BaseActivity sends
 * the page to login first.
 */
package com.gardetec.tc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要登录的页面：未登录时 BaseActivity 先跳转登录页
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LoginIntercept {
    boolean value();
}
