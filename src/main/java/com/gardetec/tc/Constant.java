package com.gardetec.tc;

public class Constant {

    /**
     * 与 AndroidManifest 中 FileProvider 的 authorities 一致
     */
    public static String getFileProviderName() {
        return "com.gardetec.tc.fileprovider";
    }
}
