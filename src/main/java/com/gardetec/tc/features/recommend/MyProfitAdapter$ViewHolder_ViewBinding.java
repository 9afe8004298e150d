/*
 * Fills the four text fields of one MyProfitAdapter row by looking up each id inside that row's
 * view. unbind sets all four fields back to null and throws if it is called twice. No click
 * handling is set up here.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class MyProfitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyProfitAdapter.ViewHolder target;

  @UiThread
  public MyProfitAdapter$ViewHolder_ViewBinding(MyProfitAdapter.ViewHolder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.price = null;
    target.content = null;
    target.type = null;
  }
}
