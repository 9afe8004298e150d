/*
 * Binds the notice TextView of an EntryNewsAdapter row holder to its view in the row layout, and
 * clears that reference again on unbind.
 */
package com.gardetec.tc.features.exam.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class EntryNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EntryNewsAdapter.ViewHolder target;

  @UiThread
  public EntryNewsAdapter$ViewHolder_ViewBinding(EntryNewsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks up R.id.notice in the row view and casts it to TextView; a missing or wrongly typed
    // view throws, naming the field in the message.
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntryNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
  }
}
