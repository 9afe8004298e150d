/*
 * Marker view extending raw ILoadBaseView with no added methods.
 */
package com.gardetec.tc.mvp_v.invite;

import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IInviteView extends ILoadBaseView {
}
