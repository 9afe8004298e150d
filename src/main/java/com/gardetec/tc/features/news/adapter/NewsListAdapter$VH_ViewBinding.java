/*
 * Looks up the three text views of a news list row inside its item view and stores them on the row
 * holder, then clears them again on unbind.
 */
package com.gardetec.tc.features.news.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class NewsListAdapter$VH_ViewBinding implements Unbinder {
  private NewsListAdapter.VH target;

  @UiThread
  public NewsListAdapter$VH_ViewBinding(NewsListAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so a layout change
    // surfaces when the row is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.des = null;
    target.time = null;
  }
}
