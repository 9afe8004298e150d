/*
 * Binds the index TextView of an ExamResultItemAdapter card holder to its view by id and clears it
 * on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ExamResultItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamResultItemAdapter.ViewHolder target;

  @UiThread
  public ExamResultItemAdapter$ViewHolder_ViewBinding(ExamResultItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.index is absent from the inflated card layout or is not a TextView.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamResultItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind sees the cleared target and throws.
    this.target = null;

    target.index = null;
  }
}
