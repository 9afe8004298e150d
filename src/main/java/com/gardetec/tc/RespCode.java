package com.gardetec.tc;

/**
 * 本地错误码
 */
public class RespCode {
    /** 内部错误 */
    public static final String RC_GL_ER_INNER = "976";
    /** 网络错误 */
    public static final String RC_GL_ER_NET = "986";
}
