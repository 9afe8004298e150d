/*
 * Finds the activity's five annotated views in a root view and assigns them to its fields; unbind
 * sets those fields back to null. The one-argument constructor uses the window's decor view as the
 * root. Each lookup is required, so a missing or wrongly typed view fails at bind time rather than
 * later.
 */
package com.gardetec.tc.features.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class NotifyMsgActivity_ViewBinding implements Unbinder {
  private NotifyMsgActivity target;

  @UiThread
  public NotifyMsgActivity_ViewBinding(NotifyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyMsgActivity_ViewBinding(NotifyMsgActivity target, View source) {
    this.target = target;

    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'tvEdit'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'ivDelete'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleMsg = Utils.findRequiredViewAsType(source, R.id.recycle_msg, "field 'recycleMsg'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind usable only once; a second call finds null and throws
    // IllegalStateException.
    this.target = null;

    target.tvEdit = null;
    target.ivDelete = null;
    target.toolbar = null;
    target.recycleMsg = null;
    target.rlEmpty = null;
  }
}
