/*
 * Attaches the five view fields of an ErrorSubjectAdapter row holder to that row's layout, and
 * sets them back to null on unbind under ButterKnife's Unbinder contract. The fields are the time,
 * title, option, delete checkbox and an image. All lookups happen once in the constructor.
 */
package com.gardetec.tc.features.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.WordImgChaosTextView;

public class ErrorSubjectAdapter$VH_ViewBinding implements Unbinder {
  private ErrorSubjectAdapter.VH target;

  @UiThread
  public ErrorSubjectAdapter$VH_ViewBinding(ErrorSubjectAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not the requested class, so after
    // construction the holder has no null fields.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'title'", WordImgChaosTextView.class);
    target.option = Utils.findRequiredViewAsType(source, R.id.subject_option, "field 'option'", WordImgChaosTextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
    // The ImageView field iv is taken from the view with id like.
    target.iv = Utils.findRequiredViewAsType(source, R.id.like, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorSubjectAdapter.VH target = this.target;
    // Calling unbind() twice throws rather than clearing a holder whose bindings are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
    target.option = null;
    target.rbDelete = null;
    target.iv = null;
  }
}
