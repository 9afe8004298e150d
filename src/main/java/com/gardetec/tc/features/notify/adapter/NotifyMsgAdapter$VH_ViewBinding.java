/*
 * Looks up the four views of a notification list row inside the row's root view, stores them in
 * the holder's fields, and clears them again on unbind. Each lookup throws an exception naming the
 * field if the layout lacks that id or the view has the wrong type.
 */
package com.gardetec.tc.features.notify.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class NotifyMsgAdapter$VH_ViewBinding implements Unbinder {
  private NotifyMsgAdapter.VH target;

  @UiThread
  public NotifyMsgAdapter$VH_ViewBinding(NotifyMsgAdapter.VH target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
    // The unread marker is kept as a plain View, so no type check is made for it.
    target.newMsg = Utils.findRequiredView(source, R.id.new_msg, "field 'newMsg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMsgAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.des = null;
    target.rbDelete = null;
    target.newMsg = null;
  }
}
