/*
 * View contract for the settings screen, whose loaded data is a SettingInfoResp.
 */
package com.gardetec.tc.mvp_v.setting;

import com.gardetec.tc.bean.resp.SettingInfoResp;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface ISettingView extends ILoadBaseView<SettingInfoResp> {//设置界面view
}
