/*
 * Bundles a list of ListBean items with a count that is held in its own field.
 */
package com.gardetec.tc.bean.news;

import java.util.List;

public class ListBeanWrapper {
    public List<ListBean> ZiXunList;
    public int ZiXunCounts;
}
