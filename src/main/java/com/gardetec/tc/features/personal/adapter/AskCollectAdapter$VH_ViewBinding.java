/*
 * Attaches the three view fields of an AskCollectAdapter row holder to the views in that row's
 * layout, and releases them again under ButterKnife's Unbinder contract. The constructor does
 * every lookup once, and unbind() sets the same fields back to null.
 */
package com.gardetec.tc.features.personal.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.WordImgChaosTextView;

public class AskCollectAdapter$VH_ViewBinding implements Unbinder {
  private AskCollectAdapter.VH target;

  @UiThread
  public AskCollectAdapter$VH_ViewBinding(AskCollectAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout mismatch shows up when the holder is built.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", WordImgChaosTextView.class);
    target.rbDelete = Utils.findRequiredViewAsType(source, R.id.rb_delete_check, "field 'rbDelete'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskCollectAdapter.VH target = this.target;
    // A second unbind() call throws instead of quietly clearing a holder that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.des = null;
    target.rbDelete = null;
  }
}
