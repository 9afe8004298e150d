// Stand-in for the Baidu OCR Android SDK's AccessToken (com.baidu.ocr.sdk.model): the token handed to initAccessToken's listener.
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
