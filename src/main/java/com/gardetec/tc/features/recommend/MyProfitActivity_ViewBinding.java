/*
 * Connects MyProfitActivity's nine fields to views in its layout. Three of them (rl_back,
 * tx_history, qx_now) send taps to the single onViewClicked, which picks an action by view id.
 * unbind clears the fields and those three listeners, and throws on a second call.
 */
package com.gardetec.tc.features.recommend;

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
import com.white.commonlib.widget.NewSwipeRefresh;

public class MyProfitActivity_ViewBinding implements Unbinder {
  private MyProfitActivity target;

  /**
   * Holds the rl_back view so unbind can take its listener off.
   */
  private View view7f080176;

  /**
   * Holds the tx_history view so unbind can take its listener off.
   */
  private View view7f08020f;

  /**
   * Holds the qx_now view so unbind can take its listener off.
   */
  private View view7f080158;

  @UiThread
  public MyProfitActivity_ViewBinding(MyProfitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyProfitActivity_ViewBinding(final MyProfitActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", ImageView.class);
    view7f080176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, since onViewClicked chooses its action from that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_history, "field 'txHistory' and method 'onViewClicked'");
    target.txHistory = Utils.castView(view, R.id.tx_history, "field 'txHistory'", TextView.class);
    view7f08020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next five views are only looked up and given no click handling.
    target.expectPrice = Utils.findRequiredViewAsType(source, R.id.expect_price, "field 'expectPrice'", TextView.class);
    target.curPrice = Utils.findRequiredViewAsType(source, R.id.cur_price, "field 'curPrice'", TextView.class);
    target.allMoney = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'allMoney'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.bottomCurPrice = Utils.findRequiredViewAsType(source, R.id.bottom_cur_price, "field 'bottomCurPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qx_now, "field 'qxNow' and method 'onViewClicked'");
    target.qxNow = Utils.castView(view, R.id.qx_now, "field 'qxNow'", TextView.class);
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh view is bound as a NewSwipeRefresh; the type is checked, and a view of another
    // type fails.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", NewSwipeRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfitActivity target = this.target;
    // Only the first unbind runs; any later call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.txHistory = null;
    target.expectPrice = null;
    target.curPrice = null;
    target.allMoney = null;
    target.recycle = null;
    target.bottomCurPrice = null;
    target.qxNow = null;
    target.swipe = null;

    // Each stored clickable view drops its listener, so none of them keeps a reference to the
    // activity.
    view7f080176.setOnClickListener(null);
    view7f080176 = null;
    view7f08020f.setOnClickListener(null);
    view7f08020f = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
  }
}
