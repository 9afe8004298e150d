/*
 * Pairs a link URL string with an integer type, as plain data.
 */
package com.gardetec.tc.bean.kefu;

public class KeFuInfo  {
    public String  LinkUrl;
    public int  type;

}
