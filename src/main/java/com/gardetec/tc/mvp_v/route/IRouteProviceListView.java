/*
 * View contract for the route home screen, whose loaded data is a list of Province entries.
 */
package com.gardetec.tc.mvp_v.route;

import com.gardetec.tc.bean.route.Province;
import com.gardetec.tc.mvp_v.ILoadBaseView;

import java.util.List;

public interface IRouteProviceListView extends ILoadBaseView<List<Province>> {//路线首页界面view
}
