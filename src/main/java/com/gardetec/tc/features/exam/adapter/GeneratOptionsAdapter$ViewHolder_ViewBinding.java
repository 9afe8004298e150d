/*
 * Wires the two TextViews of a GeneratOptionsAdapter.ViewHolder from its item view, looking each
 * up by id and type, and later clears them. Call unbind only once after construction: a second
 * call finds the target already nulled and throws.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class GeneratOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private GeneratOptionsAdapter.ViewHolder target;

  @UiThread
  public GeneratOptionsAdapter$ViewHolder_ViewBinding(GeneratOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'tvIndex'", TextView.class);
    target.multiIndex = Utils.findRequiredViewAsType(source, R.id.multi_index, "field 'multiIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneratOptionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.multiIndex = null;
  }
}
