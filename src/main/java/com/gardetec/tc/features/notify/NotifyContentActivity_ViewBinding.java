/*
 * Binds the notification detail screen's toolbar and four text views to its fields, and clears
 * them on unbind.
 */
package com.gardetec.tc.features.notify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class NotifyContentActivity_ViewBinding implements Unbinder {
  private NotifyContentActivity target;

  @UiThread
  public NotifyContentActivity_ViewBinding(NotifyContentActivity target) {
    // With only the activity given, lookups start at the window's decor view, so the content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyContentActivity_ViewBinding(NotifyContentActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.msg_title, "field 'msgTitle'", TextView.class);
    target.msgTime = Utils.findRequiredViewAsType(source, R.id.msg_time, "field 'msgTime'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyContentActivity target = this.target;
    // A second unbind throws rather than passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they are not held after
    // unbinding.
    target.title = null;
    target.toolbar = null;
    target.msgTitle = null;
    target.msgTime = null;
    target.content = null;
  }
}
