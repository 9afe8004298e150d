/*
 * Holds WeChat authorization data. openid and access_token can be read back, while nickname,
 * country, avatar, gender, city and province only have setters, so nothing shown here reads them.
 */
package com.gardetec.tc.bean.resp;

import java.io.Serializable;

/**
 * 微信授权后的用户信息
 */
public class UMWXResp implements Serializable {
    /**
     * The field is screenname, one word, unlike screen_name in the Weibo holder.
     */
    private String screenname;
    private String openid;
    private String country;
    private String profile_image_url;
    private String gender;
    private String city;
    private String province;
    private String access_token;

    /**
     * openid identifies the user to this WeChat app.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setScreenname(String screenname) {
        this.screenname = screenname;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
