/*
 * View contract receiving an EntryClassWrapper through loadSuccess; adds no methods.
 */
package com.gardetec.tc.mvp_v.exam;

import com.gardetec.tc.bean.resp.EntryClassWrapper;
import com.gardetec.tc.mvp_v.ILoadBaseView;

public interface IEntryChooseView extends ILoadBaseView<EntryClassWrapper> {
}
