/*
 * Binds a SubjectManagerAdapter row holder's name text, item layout and arrow image from its item
 * view, and nulls them on unbind.
 */
package com.gardetec.tc.features.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class SubjectManagerAdapter$VH_ViewBinding implements Unbinder {
  private SubjectManagerAdapter.VH target;

  @UiThread
  public SubjectManagerAdapter$VH_ViewBinding(SubjectManagerAdapter.VH target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The item_layout view goes into the field named layout, and arrow goes into moreArrow.
    target.layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'", LinearLayout.class);
    target.moreArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'moreArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectManagerAdapter.VH target = this.target;
    // Unbinding twice throws IllegalStateException, since target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.layout = null;
    target.moreArrow = null;
  }
}
