/*
 * Binds ErrorSubjectActivity's toolbar, list, empty-state layout and edit and delete controls with
 * ButterKnife. Clicks on edit and delete go to the activity's onViewClicked, which switches on the
 * view id. unbind clears the five fields and both listeners and throws if it runs twice.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.gardetec.tc.widget.EmptyRelativeLayout;
import com.white.commonlib.widget.CustomToolbar;

public class ErrorSubjectActivity_ViewBinding implements Unbinder {
  private ErrorSubjectActivity target;

  /**
   * Edit label and delete icon, kept so unbind can detach their listeners.
   */
  private View view7f080096;

  private View view7f080088;

  @UiThread
  public ErrorSubjectActivity_ViewBinding(ErrorSubjectActivity target) {
    // Binds against the window's decor view, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorSubjectActivity_ViewBinding(final ErrorSubjectActivity target, View source) {
    this.target = target;

    View view;
    // Edit and delete are found untyped because each needs a listener as well as a field; the
    // lookups throw if the id is missing or the view has a different type.
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    view7f080096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.delete, "field 'ivDelete'", ImageView.class);
    view7f080088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recycleSubject = Utils.findRequiredViewAsType(source, R.id.recycle_subject, "field 'recycleSubject'", RecyclerView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'emptyRl'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorSubjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.ivDelete = null;
    target.toolbar = null;
    target.recycleSubject = null;
    target.emptyRl = null;

    // Removing the listeners drops their hold on the captured activity.
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
  }
}
