package com.white.commonlib;

/**
 * Error with a numeric code; the message is the text shown to the user.
 */
public class ApiException extends RuntimeException {
    private int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
