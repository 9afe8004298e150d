/*
 * Generic response holder carrying a status code, a message, an untyped data payload and a typed
 * list.
 */
package com.gardetec.tc.bean;

import java.util.List;

/**
 * list通用的返回类
 */
public class BaseListResp<T> {
    public String code;
    public String msg;
    public Object data;
    public List<T> list;
}
