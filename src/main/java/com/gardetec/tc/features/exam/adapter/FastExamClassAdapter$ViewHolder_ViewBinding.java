/*
 * Binds the des TextView of a FastExamClassAdapter row holder to R.id.tv_des and clears it on
 * unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class FastExamClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FastExamClassAdapter.ViewHolder target;

  @UiThread
  public FastExamClassAdapter$ViewHolder_ViewBinding(FastExamClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_des is missing from the row layout or is not a TextView.
    target.des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastExamClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.des = null;
  }
}
