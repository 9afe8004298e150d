/*
 * Binds the notification channel screen's toolbar, recycler list and empty-state layout to its
 * fields, and clears them on unbind.
 */
package com.gardetec.tc.features.notify;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class NotifyEntryActivity_ViewBinding implements Unbinder {
  private NotifyEntryActivity target;

  @UiThread
  public NotifyEntryActivity_ViewBinding(NotifyEntryActivity target) {
    // The single-argument form searches from the window's decor view, so it only works after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyEntryActivity_ViewBinding(NotifyEntryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.notify = Utils.findRequiredViewAsType(source, R.id.notify, "field 'notify'", RecyclerView.class);
    // Each lookup throws when the id is missing or the view has another type.
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlNodata'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyEntryActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.notify = null;
    target.rlNodata = null;
  }
}
