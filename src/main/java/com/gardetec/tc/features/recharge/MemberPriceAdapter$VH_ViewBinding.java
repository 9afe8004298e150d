/*
 * Looks up the four views of one price row inside its item view and stores them in the holder's
 * fields, then clears them on unbind; unbind must come after the constructor and may run only once
 * per binding object.
 */
package com.gardetec.tc.features.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardetec.tc.R;

public class MemberPriceAdapter$VH_ViewBinding implements Unbinder {
  private MemberPriceAdapter.VH target;

  @UiThread
  public MemberPriceAdapter$VH_ViewBinding(MemberPriceAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent from the row layout or the view is not
    // of the named class, so layout ids and field types must stay in step.
    target.vipTime = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'vipTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPriceAdapter.VH target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTime = null;
    target.price = null;
    target.ivCheck = null;
    target.layout = null;
  }
}
