/*
 * Groups a list of FindNewsBean items with an integer count that is held apart from the list.
 */
package com.gardetec.tc.bean.news;

import java.util.List;

public class FindNewsBeanWrapper {
    public List<FindNewsBean> FaXianZiXunAD;
    public int ZiXunCounts;
}
