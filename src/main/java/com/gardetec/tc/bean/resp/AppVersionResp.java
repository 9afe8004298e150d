/*
 * Update info: version code, forced-update threshold and type, name, details and download url. The
 * same object, given an id and a storePath, also records a downloaded package. It is Serializable,
 * so it can travel in intent extras or bundles.
 */
package com.gardetec.tc.bean.resp;

import java.io.Serializable;

/**
 * 版本更新信息，也作为已下载安装包的本地记录
 */
public class AppVersionResp implements Serializable {

    /**
     * Fixed so that serialized copies can still be read after the class gains fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so that an unset key stays null.
     */
    private Long id;
    /** 新版本号 */
    private int code;
    /** 低于此版本号时强制更新 */
    private Integer lastedForeCode;
    /** 1 强制更新 */
    private int type;
    private String name;
    private String details;
    private String url;
    /** 已下载的安装包路径 */
    private String storePath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Boxed, so null means no threshold was sent; unboxing it into an int without a check throws
     * NullPointerException.
     */
    public Integer getLastedForeCode() {
        return lastedForeCode;
    }

    public void setLastedForeCode(Integer lastedForeCode) {
        this.lastedForeCode = lastedForeCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }
}
