/*
 * Holds Sina Weibo authorization data: id, screen name, avatar, uid and token. Only uid and
 * access_token have getters; the other fields are write-only here.
 */
package com.gardetec.tc.bean.resp;

import java.io.Serializable;

/**
 * 新浪微博授权后的用户信息
 */
public class UMSINAResp implements Serializable {
    /**
     * id and uid are distinct fields, each set separately.
     */
    private String id;
    private String screen_name;
    private String profile_image_url;
    private String uid;
    private String access_token;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
