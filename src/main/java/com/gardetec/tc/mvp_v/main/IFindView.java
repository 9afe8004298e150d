/*
 * View contract whose loadSuccess delivers a list of FindNewsBean; adds nothing.
 */
package com.gardetec.tc.mvp_v.main;

import com.gardetec.tc.bean.news.FindNewsBean;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface IFindView extends ILoadBaseView<List<FindNewsBean>> {
}
