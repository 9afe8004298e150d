/*
 * Holds the openid, uid, token and avatar url from a QQ authorization. It is Serializable so pages
 * can pass it along; profile_image_url has a setter but no getter.
 */
package com.gardetec.tc.bean.resp;

import java.io.Serializable;

/**
 * QQ授权后的用户信息
 */
public class UMQQResp implements Serializable {
    /**
     * openid and uid are separate fields, and each is set on its own.
     */
    private String openid;
    private String uid;
    private String access_token;
    private String profile_image_url;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
