/*
 * Holds only the page url; there is no setter.
 */
package com.gardetec.tc.bean.main;

/**
 * 课程页面地址
 */
public class UrlBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
