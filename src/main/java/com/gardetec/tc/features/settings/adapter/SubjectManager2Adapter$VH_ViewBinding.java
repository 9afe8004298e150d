/*
 * Binds the name text and the check image of a SubjectManager2Adapter row holder from its item
 * view, and clears both on unbind.
 */
package com.gardetec.tc.features.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class SubjectManager2Adapter$VH_ViewBinding implements Unbinder {
  private SubjectManager2Adapter.VH target;

  @UiThread
  public SubjectManager2Adapter$VH_ViewBinding(SubjectManager2Adapter.VH target, View source) {
    this.target = target;

    // Both views are required; if either id is missing under source, the lookup fails.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectManager2Adapter.VH target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.check = null;
  }
}
