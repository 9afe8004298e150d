/*
 * Binds FastPricticeActivity's toolbar, category grid and start button by id and forwards
 * debounced taps on the start button to onViewClicked; unbind reverses this and may run only once.
 */
package com.gardetec.tc.features.exam;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class FastPricticeActivity_ViewBinding implements Unbinder {
  private FastPricticeActivity target;

  private View startView;

  /**
   * Searches the whole window decor view, so the activity's layout must already be set.
   */
  @UiThread
  public FastPricticeActivity_ViewBinding(FastPricticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastPricticeActivity_ViewBinding(final FastPricticeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleClass = Utils.findRequiredViewAsType(source, R.id.recycle_class, "field 'recycleClass'", RecyclerView.class);
    // The start view is looked up once and used both as the field and as the click source;
    // castView checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'onViewClicked'");
    target.start = Utils.castView(view, R.id.start, "field 'start'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FastPricticeActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycleClass = null;
    target.start = null;

    // Removing the listener drops its reference to the activity.
    startView.setOnClickListener(null);
    startView = null;
  }
}
