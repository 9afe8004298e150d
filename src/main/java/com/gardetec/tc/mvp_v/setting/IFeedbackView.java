/*
 * View contract for the feedback screen, supplying the entered feedback text and contact details.
 */
package com.gardetec.tc.mvp_v.setting;

import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IFeedbackView extends ILoadBaseView {//意见反馈界面view
    String getFeedbackContent();

    String getContactInfo();
}
