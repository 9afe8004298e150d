/*
 * Plain data holder for one news entry: text, link, image and an integer type.
 */
package com.gardetec.tc.bean.news;

public class FindNewsBean {
    public String desc;
    public String href;
    public int id;
    public String img;
    public String title;
    public int    type;
}
