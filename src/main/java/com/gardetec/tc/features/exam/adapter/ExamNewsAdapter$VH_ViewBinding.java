/*
 * Connects the title and count TextViews of an ExamNewsAdapter row holder to views found by id,
 * and releases them on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class ExamNewsAdapter$VH_ViewBinding implements Unbinder {
  private ExamNewsAdapter.VH target;

  @UiThread
  public ExamNewsAdapter$VH_ViewBinding(ExamNewsAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks that id or the view is not a TextView, naming the
    // field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamNewsAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.title = null;
    target.count = null;
  }
}
