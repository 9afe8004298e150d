/*
 * Fills FindActivity's four view fields from a view tree and nulls them again on unbind. The
 * one-argument constructor searches the activity window's decor view. The two-argument one
 * searches any given root. Each lookup is required, so a missing id or wrong view type makes
 * construction fail rather than leave a field null.
 */
package com.gardetec.tc.features.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(FindActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleNews = Utils.findRequiredViewAsType(source, R.id.recycle_news, "field 'recycleNews'", RecyclerView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", EmptyRelativeLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", NewSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    FindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleNews = null;
    target.emptyRl = null;
    target.swipe = null;
  }
}
