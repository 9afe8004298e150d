/*
 * Holds a list of KeFuInfo entries in one public field, with no behaviour.
 */
package com.gardetec.tc.bean.kefu;

import java.util.ArrayList;

public class Info {
    public  ArrayList<KeFuInfo> KeFuInfo;
}
