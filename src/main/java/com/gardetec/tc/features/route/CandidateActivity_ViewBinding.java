/*
 * Connects CandidateActivity's annotated view fields to the views with matching ids in its layout,
 * and routes clicks on ok, choose_subject and choose to onViewClicked. unbind undoes this a single
 * time: it clears the fields and the listeners, and it throws if called again.
 */
package com.gardetec.tc.features.route;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class CandidateActivity_ViewBinding implements Unbinder {
  private CandidateActivity target;

  /**
   * Kept so that unbind can remove the click listener from the ok view; the next two view fields
   * do the same for choose_subject and choose.
   */
  private View v7f0800c2;

  private View v7f0801b7;

  private View v7f0800c3;

  @UiThread
  public CandidateActivity_ViewBinding(CandidateActivity target) {
    // Uses the activity's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CandidateActivity_ViewBinding(final CandidateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    v7f0800c2 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_subject, "field 'choose_subject' and method 'onViewClicked'");
    target.choose_subject = Utils.castView(view, R.id.choose_subject, "field 'choose_subject'", RelativeLayout.class);
    v7f0801b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // choose has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.choose, "method 'onViewClicked'");
    v7f0800c3 = view;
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
    CandidateActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.address = null;
    target.subject = null;
    target.ok = null;
    target.choose_subject = null;

    v7f0800c2.setOnClickListener(null);
    v7f0800c2 = null;
    v7f0801b7.setOnClickListener(null);
    v7f0801b7 = null;
    v7f0800c3.setOnClickListener(null);
    v7f0800c3 = null;
  }
}
