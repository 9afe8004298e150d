/*
 * Wires a history row's title, amount and status text views from the row's item view, and nulls
 * them on unbind. unbind is one-shot: once target is cleared, a repeat call throws
 * IllegalStateException.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ProfityHisAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfityHisAdapter.ViewHolder target;

  @UiThread
  public ProfityHisAdapter$ViewHolder_ViewBinding(ProfityHisAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups, so an item layout missing any of these ids fails as soon as the holder is
    // bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfityHisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.number = null;
    target.status = null;
  }
}
