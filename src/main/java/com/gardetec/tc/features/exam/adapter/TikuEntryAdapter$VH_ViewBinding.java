/*
 * Binds the big_type TextView and the childs TagCloudLayout of a TikuEntryAdapter.VH, failing at
 * construction if the item layout lacks either id, and nulls both on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.tag.TagCloudLayout;

public class TikuEntryAdapter$VH_ViewBinding implements Unbinder {
  private TikuEntryAdapter.VH target;

  @UiThread
  public TikuEntryAdapter$VH_ViewBinding(TikuEntryAdapter.VH target, View source) {
    this.target = target;

    target.bigType = Utils.findRequiredViewAsType(source, R.id.big_type, "field 'bigType'", TextView.class);
    target.childs = Utils.findRequiredViewAsType(source, R.id.childs, "field 'childs'", TagCloudLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikuEntryAdapter.VH target = this.target;
    // Clearing target before the fields means a second unbind call fails here instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigType = null;
    target.childs = null;
  }
}
