/*
 * Attaches the mark ImageView and description TextView of an ExamEntryBigClassAdapter row holder
 * to views found by id, and detaches both on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ExamEntryBigClassAdapter$VH_ViewBinding implements Unbinder {
  private ExamEntryBigClassAdapter.VH target;

  @UiThread
  public ExamEntryBigClassAdapter$VH_ViewBinding(ExamEntryBigClassAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks that id or the view has the wrong type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_mark, "field 'iv'", ImageView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamEntryBigClassAdapter.VH target = this.target;
    // unbind works once: the first call clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.des = null;
  }
}
