/*
 * Wires the position, name and total TextViews of an ExamPointAdapter row holder to views found by
 * id; unbind nulls all three.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ExamPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamPointAdapter.ViewHolder target;

  @UiThread
  public ExamPointAdapter$ViewHolder_ViewBinding(ExamPointAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row or its view is not a TextView.
    target.point_position = Utils.findRequiredViewAsType(source, R.id.point_position, "field 'point_position'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamPointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind throws instead of running twice.
    this.target = null;

    target.point_position = null;
    target.name = null;
    target.total = null;
  }
}
