/*
 * Binds the toolbar, both RecyclerViews and the empty layout of SubjectListActivity by view id,
 * and nulls those fields again in unbind.
 */
package com.gardetec.tc.features.route;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class SubjectListActivity_ViewBinding implements Unbinder {
  private SubjectListActivity target;

  @UiThread
  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectListActivity_ViewBinding(SubjectListActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception that ButterKnife throws when the id is
    // missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.subject_two = Utils.findRequiredViewAsType(source, R.id.subject_two, "field 'subject_two'", RecyclerView.class);
    target.subject_three = Utils.findRequiredViewAsType(source, R.id.subject_three, "field 'subject_three'", RecyclerView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRelativeLayout'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectListActivity target = this.target;
    // A second unbind fails fast, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.subject_two = null;
    target.subject_three = null;
    target.emptyRelativeLayout = null;
  }
}
