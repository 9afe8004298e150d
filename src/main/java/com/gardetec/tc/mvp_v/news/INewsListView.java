/*
 * View contract whose loadSuccess delivers a list of ListBean; adds nothing.
 */
package com.gardetec.tc.mvp_v.news;

import com.gardetec.tc.bean.news.ListBean;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface INewsListView extends ILoadBaseView<List<ListBean>> {
}
