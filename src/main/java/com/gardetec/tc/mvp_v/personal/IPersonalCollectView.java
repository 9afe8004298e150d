/*
 * Marker view extending raw ILoadBaseView with no added methods.
 */
package com.gardetec.tc.mvp_v.personal;

import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IPersonalCollectView extends ILoadBaseView {
}
