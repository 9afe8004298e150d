/*
 * Binds the layout's views into the activity's annotated fields and routes taps on the edit and
 * delete views to its Click method. The constructor does every lookup at once, and a missing view
 * fails there instead of later. unbind reverses the binding by nulling the fields and detaching
 * both click listeners, and it can run only once per binding.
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

public class PricticeHistoryActivity_ViewBinding implements Unbinder {
  private PricticeHistoryActivity target;

  private View view7f080096;

  private View view7f080088;

  @UiThread
  public PricticeHistoryActivity_ViewBinding(PricticeHistoryActivity target) {
    // Without an explicit source view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PricticeHistoryActivity_ViewBinding(final PricticeHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.edit, "field 'tvEdit' and method 'Click'");
    target.tvEdit = Utils.castView(view, R.id.edit, "field 'tvEdit'", TextView.class);
    view7f080096 = view;
    // Taps go through DebouncingOnClickListener, so quick repeated taps on the same view reach
    // Click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'ivDelete' and method 'Click'");
    target.ivDelete = Utils.castView(view, R.id.delete, "field 'ivDelete'", ImageView.class);
    view7f080088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.recyclePricetice = Utils.findRequiredViewAsType(source, R.id.recycle_pricetice, "field 'recyclePricetice'", RecyclerView.class);
    target.emptyRl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'emptyRl'", EmptyRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PricticeHistoryActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvEdit = null;
    target.ivDelete = null;
    target.recyclePricetice = null;
    target.emptyRl = null;

    // Detaching the listeners drops their references to the activity, and the stored views are
    // then released.
    view7f080096.setOnClickListener(null);
    view7f080096 = null;
    view7f080088.setOnClickListener(null);
    view7f080088 = null;
  }
}
