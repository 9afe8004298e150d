/*
 * Binds the toolbar, version text and service row of AboutActivity, and attaches debounced click
 * listeners that forward to onViewClicked for the service row and the image. It keeps both
 * clickable views so that unbind can detach their listeners after clearing the activity fields.
 */
package com.gardetec.tc.features.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;
import com.white.commonlib.widget.SettingItem;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so that unbind can remove the listener; the activity field is nulled separately.
   */
  private View slCustomServiceView;

  /**
   * The image has no activity field, so this reference is the only way to reach it again.
   */
  private View imageView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // findRequiredView only locates the view; castView then checks that it is a SettingItem before
    // assigning the field.
    view = Utils.findRequiredView(source, R.id.sl_custom_sevice, "field 'slCustomService' and method 'onViewClicked'");
    target.slCustomService = Utils.castView(view, R.id.sl_custom_sevice, "field 'slCustomService'", SettingItem.class);
    slCustomServiceView = view;
    // ButterKnife's debouncing listener drops repeat taps that arrive before the first one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.version = null;
    target.slCustomService = null;

    // Listeners are cleared before the references are dropped, so the views can no longer call
    // into the unbound activity.
    slCustomServiceView.setOnClickListener(null);
    slCustomServiceView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
