/*
 * Finds the icon, title, preview text and count views of a notification-category row inside the
 * row's root view and assigns them to the holder. Each lookup throws with the field name if the id
 * is missing or belongs to another view type. unbind nulls those fields and may run only once; a
 * second call throws IllegalStateException.
 */
package com.gardetec.tc.features.notify.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class NotifyMsgEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifyMsgEntryAdapter.ViewHolder target;

  @UiThread
  public NotifyMsgEntryAdapter$ViewHolder_ViewBinding(NotifyMsgEntryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mark = Utils.findRequiredViewAsType(source, R.id.mark, "field 'mark'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.msgCount = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMsgEntryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the null check above.
    this.target = null;

    target.mark = null;
    target.title = null;
    target.content = null;
    target.msgCount = null;
  }
}
