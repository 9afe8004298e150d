/*
 * Connects the collected-questions screen to its layout. It finds each annotated view in the
 * window's decor view, or in a given root, assigns it to the screen's fields, and routes clicks on
 * the delete icon and the edit button to onViewClicked. unbind clears those fields, detaches both
 * click listeners and drops its own view references, and it can run only once.
 */
package com.gardetec.tc.features.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class AskCollectActivity_ViewBinding implements Unbinder {
  private AskCollectActivity target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View deleteView;

  private View editView;

  @UiThread
  public AskCollectActivity_ViewBinding(AskCollectActivity target) {
    // Searching the decor view covers the whole window, so the content view must already be set
    // when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskCollectActivity_ViewBinding(final AskCollectActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    View view;
    // Looked up once as a plain View because it serves both a field and a click handler, then cast
    // to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener ignores taps that come too soon after an earlier one, so a double
    // tap does not run doDelete or doSelectAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.ivDelete = null;
    target.tvEdit = null;
    target.recycle = null;
    target.tvNodata = null;
    target.rlNodata = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
