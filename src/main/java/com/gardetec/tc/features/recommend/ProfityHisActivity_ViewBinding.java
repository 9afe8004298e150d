/*
 * Wires ProfityHisActivity's toolbar, list and swipe-refresh views by id from a root view, which
 * defaults to the activity's decor view. unbind nulls them. Each lookup is required, so a layout
 * missing one of these ids fails when binding rather than later.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.NewSwipeRefresh;

public class ProfityHisActivity_ViewBinding implements Unbinder {
  private ProfityHisActivity target;

  @UiThread
  public ProfityHisActivity_ViewBinding(ProfityHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfityHisActivity_ViewBinding(ProfityHisActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", NewSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfityHisActivity target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycle = null;
    target.swipe = null;
  }
}
