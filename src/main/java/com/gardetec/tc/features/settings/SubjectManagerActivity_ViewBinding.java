/*
 * ButterKnife-style binder that fills SubjectManagerActivity's three view fields from a root view
 * and nulls them again on unbind.
 */
package com.gardetec.tc.features.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class SubjectManagerActivity_ViewBinding implements Unbinder {
  private SubjectManagerActivity target;

  @UiThread
  public SubjectManagerActivity_ViewBinding(SubjectManagerActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectManagerActivity_ViewBinding(SubjectManagerActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class; the quoted
    // field name is used in the error if the view is missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleItem = Utils.findRequiredViewAsType(source, R.id.recycle_item, "field 'recycleItem'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectManagerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its target before it clears the fields.
    this.target = null;

    target.toolbar = null;
    target.recycleItem = null;
    target.rlEmpty = null;
  }
}
