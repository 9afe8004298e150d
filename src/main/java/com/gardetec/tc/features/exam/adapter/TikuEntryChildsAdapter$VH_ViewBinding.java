/*
 * Binds the single item TextView of a TikuEntryChildsAdapter.VH by id, failing at construction if
 * the layout lacks it, and nulls it on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class TikuEntryChildsAdapter$VH_ViewBinding implements Unbinder {
  private TikuEntryChildsAdapter.VH target;

  @UiThread
  public TikuEntryChildsAdapter$VH_ViewBinding(TikuEntryChildsAdapter.VH target, View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikuEntryChildsAdapter.VH target = this.target;
    // A second unbind finds target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
