/*
 * Connects BindRecommendActivity's toolbar, number field and send view to views in its layout, and
 * routes taps on the send view to onViewClicked. unbind undoes both steps once and throws if it is
 * called again.
 */
package com.gardetec.tc.features.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class BindRecommendActivity_ViewBinding implements Unbinder {
  private BindRecommendActivity target;

  /**
   * Keeps the send view after binding, so unbind can take its click listener off.
   */
  private View view7f08003f;

  @UiThread
  public BindRecommendActivity_ViewBinding(BindRecommendActivity target) {
    // Without an explicit root, views are looked up under the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindRecommendActivity_ViewBinding(final BindRecommendActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.bindNumber = Utils.findRequiredViewAsType(source, R.id.bind_number, "field 'bindNumber'", EditText.class);
    // The required lookup throws if the layout has no such id, and its message names both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.bind_send, "field 'bindSend' and method 'onViewClicked'");
    target.bindSend = Utils.castView(view, R.id.bind_send, "field 'bindSend'", TextView.class);
    view7f08003f = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap does not start
    // two bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindRecommendActivity target = this.target;
    // A second call finds target already null and fails here instead of running on views that are
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bindNumber = null;
    target.bindSend = null;

    // Removing the listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    view7f08003f.setOnClickListener(null);
    view7f08003f = null;
  }
}
