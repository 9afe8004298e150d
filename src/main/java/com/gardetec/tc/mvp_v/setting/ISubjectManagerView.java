/*
 * View contract that adds nothing to ILoadBaseView and uses its raw, untyped form.
 */
package com.gardetec.tc.mvp_v.setting;

import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface ISubjectManagerView extends ILoadBaseView {
}
