/*
 * Binds the fragment's toolbar and list by id under the given root view and clears both fields on
 * unbind, which may run only once.
 */
package com.gardetec.tc.features.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class TikuEntryChildFragment_ViewBinding implements Unbinder {
  private TikuEntryChildFragment target;

  /**
   * Both ids are required; a missing view or a view of another class throws, naming the field.
   */
  @UiThread
  public TikuEntryChildFragment_ViewBinding(TikuEntryChildFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.cycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TikuEntryChildFragment target = this.target;
    // target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycle = null;
  }
}
