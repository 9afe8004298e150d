/*
 * Binds the charge screen's views from its window into the activity's fields and routes taps on
 * the two payment rows, the recharge button and the customer-service entry to onViewClicked. The
 * four clickable views are kept here so that unbind, which may run once, can remove their
 * listeners after clearing every field.
 */
package com.gardetec.tc.features.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetec.tc.R;
import com.white.commonlib.widget.CustomToolbar;

public class VipChargeActivity_ViewBinding implements Unbinder {
  private VipChargeActivity target;

  private View rlWxView;

  private View rlAlipayView;

  private View rechargeNowView;

  private View customerServiceView;

  @UiThread
  public VipChargeActivity_ViewBinding(VipChargeActivity target) {
    // With no explicit root, the lookup covers the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipChargeActivity_ViewBinding(final VipChargeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recyclePrice = Utils.findRequiredViewAsType(source, R.id.recycle_price, "field 'recyclePrice'", RecyclerView.class);
    target.wxCheckMark = Utils.findRequiredViewAsType(source, R.id.wx_check_mark, "field 'wxCheckMark'", ImageView.class);
    // One lookup serves both the rlWx field and its click listener; castView then checks that the
    // view is a RelativeLayout and throws otherwise.
    view = Utils.findRequiredView(source, R.id.rl_buy_wx, "field 'rlWx' and method 'onViewClicked'");
    target.rlWx = Utils.castView(view, R.id.rl_buy_wx, "field 'rlWx'", RelativeLayout.class);
    rlWxView = view;
    // Debouncing is shared across all debounced views, so a quick second tap on any of them is
    // dropped until the main thread runs the re-enable posted by the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alipayCheckMark = Utils.findRequiredViewAsType(source, R.id.alipay_check_mark, "field 'alipayCheckMark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_buy_alipay, "field 'rlAlipay' and method 'onViewClicked'");
    target.rlAlipay = Utils.castView(view, R.id.rl_buy_alipay, "field 'rlAlipay'", RelativeLayout.class);
    rlAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recharge and customer-service views get listeners but no activity field, so this class
    // holds the only reference needed to detach them.
    view = Utils.findRequiredView(source, R.id.recharge_now, "method 'onViewClicked'");
    rechargeNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'onViewClicked'");
    customerServiceView = view;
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
    VipChargeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclePrice = null;
    target.wxCheckMark = null;
    target.rlWx = null;
    target.alipayCheckMark = null;
    target.rlAlipay = null;

    // Each listener captured the activity, so clearing them removes these views' references to it.
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlAlipayView.setOnClickListener(null);
    rlAlipayView = null;
    rechargeNowView.setOnClickListener(null);
    rechargeNowView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
  }
}
